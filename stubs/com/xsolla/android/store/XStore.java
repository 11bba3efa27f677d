// Stand-in for the Xsolla store, a billing service that can't be reached here: it sells the items
// of the stand-ins' catalogue (stubs/catalogue) to the user of its token (see XsollaServer).
package com.xsolla.android.store;

import android.util.Log;

import com.xsolla.android.XsollaServer;
import com.xsolla.android.store.callbacks.CreateOrderCallback;
import com.xsolla.android.store.callbacks.GetVirtualItemsCallback;
import com.xsolla.android.store.entity.request.payment.PaymentOptions;
import com.xsolla.android.store.entity.response.items.VirtualItemsResponse;
import com.xsolla.android.store.entity.response.payment.CreateOrderResponse;

import java.util.ArrayList;
import java.util.List;

import catalogue.Catalogue;

public class XStore {
    private static int sProjectId;
    private static String sToken;

    public static void init(int projectId, String token) {
        sProjectId = projectId;
        sToken = token;
    }

    public static void getVirtualItems(GetVirtualItemsCallback callback, int limit) {
        getVirtualItems(callback, limit, 0);
    }

    /**
     * Unlike the SDK, which asks the store's server, this serves pages of the local catalogue; an
     * offset past its end gives an empty page.
     */
    public static void getVirtualItems(GetVirtualItemsCallback callback, int limit, int offset) {
        XsollaServer.answer(() -> {
            if (!ready()) {
                callback.onError(null, "Store not initialized");
                return;
            }
            List<Catalogue.Item> catalogue = Catalogue.read();
            List<VirtualItemsResponse.Item> page = new ArrayList<>();
            for (int i = offset; i < Math.min(offset + limit, catalogue.size()); i++) {
                page.add(new VirtualItemsResponse.Item(catalogue.get(i)));
            }
            callback.onSuccess(new VirtualItemsResponse(page));
        });
    }

    /**
     * Checks the sku against the local catalogue and gets the order from XsollaServer instead of
     * the store's server.
     */
    public static void createOrderByItemSku(CreateOrderCallback callback, String sku, PaymentOptions options) {
        XsollaServer.answer(() -> {
            if (!ready()) {
                callback.onError(null, "Store not initialized");
            } else if (Catalogue.find(sku) == null) {
                callback.onError(null, "Item " + sku + " not found");
            } else {
                String order = XsollaServer.createOrder(sToken, sku);
                Log.i("Xsolla", "order " + order + " for " + sku + " in project " + sProjectId + ": " + options);
                callback.onSuccess(new CreateOrderResponse(order));
            }
        });
    }

    private static boolean ready() {
        return sProjectId != 0 && XsollaServer.user(sToken) != null;
    }
}
