// Stand-in for the Xsolla inventory's items (see XInventory).
package com.xsolla.android.inventory.entity.response;

import java.util.List;

public class InventoryResponse {
    private final List<Item> _items;

    public InventoryResponse(List<Item> items) {
        _items = items;
    }

    public List<Item> getItems() {
        return _items;
    }

    public static class Item {
        private final String _sku;

        public Item(String sku) {
            _sku = sku;
        }

        public String getSku() {
            return _sku;
        }
    }
}
