// Stand-in for the Xsolla inventory, a service that can't be reached here: the items that the
// user of its token bought (see XsollaServer).
package com.xsolla.android.inventory;

import android.util.Log;

import com.xsolla.android.XsollaServer;
import com.xsolla.android.inventory.callback.ConsumeItemCallback;
import com.xsolla.android.inventory.callback.GetInventoryCallback;
import com.xsolla.android.inventory.entity.response.InventoryResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XInventory {
    private static int sProjectId;
    private static String sToken;

    public static void init(int projectId, String token) {
        sProjectId = projectId;
        sToken = token;
    }

    public static void getInventory(GetInventoryCallback callback) {
        XsollaServer.answer(() -> {
            if (!ready()) {
                callback.onError(null, "Inventory not initialized");
                return;
            }
            List<InventoryResponse.Item> items = new ArrayList<>();
            for (Map.Entry<String, Long> item : XsollaServer.inventory(XsollaServer.user(sToken)).entrySet()) {
                if (item.getValue() > 0) {
                    items.add(new InventoryResponse.Item(item.getKey()));
                }
            }
            callback.onSuccess(new InventoryResponse(items));
        });
    }

    public static void consumeItem(String sku, long quantity, String instanceId, ConsumeItemCallback callback) {
        XsollaServer.answer(() -> {
            if (!ready()) {
                callback.onError(null, "Inventory not initialized");
                return;
            }
            Map<String, Long> inventory = XsollaServer.inventory(XsollaServer.user(sToken));
            if (inventory.getOrDefault(sku, 0L) < quantity) {
                callback.onError(null, "Not enough " + sku + " in the inventory");
            } else {
                inventory.merge(sku, -quantity, Long::sum);
                Log.i("Xsolla", quantity + " " + sku + " consumed");
                callback.onSuccess();
            }
        });
    }

    private static boolean ready() {
        return sProjectId != 0 && XsollaServer.user(sToken) != null;
    }
}
