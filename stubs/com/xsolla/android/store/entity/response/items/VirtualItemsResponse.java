// Stand-in for the Xsolla store's page of items (see XStore).
package com.xsolla.android.store.entity.response.items;

import com.xsolla.android.store.entity.response.common.Price;

import java.util.List;

import catalogue.Catalogue;

public class VirtualItemsResponse {
    private final List<Item> _items;

    public VirtualItemsResponse(List<Item> items) {
        _items = items;
    }

    public List<Item> getItems() {
        return _items;
    }

    /**
     * Unlike the SDK's item, only sku, name, description and price are readable here.
     */
    public static class Item {
        private final Catalogue.Item _item;

        public Item(Catalogue.Item item) {
            _item = item;
        }

        public String getSku() {
            return _item.sku;
        }

        public String getName() {
            return _item.title;
        }

        public String getDescription() {
            return _item.description;
        }

        public Price getPrice() {
            return new Price(_item.price, _item.currency);
        }
    }
}
