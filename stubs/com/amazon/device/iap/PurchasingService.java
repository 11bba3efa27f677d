// Stand-in for the Amazon Appstore SDK's billing service, which answers only through the Appstore
// app on a device. It sells the items of the stand-ins' catalogue (stubs/catalogue), keeps the
// receipts not yet fulfilled, and answers the listener on the main looper. Its purchase screen
// answers unpaid.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import catalogue.Catalogue;

public class PurchasingService {
    private static final String TAG = "AmazonIAP";
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    // Whether the user pays on the purchase screen: never here; only test code sets it.
    private static boolean sPaid = false;
    private static final List<Receipt> sUnfulfilled = new ArrayList<>();
    private static Context sContext;
    private static PurchasingListener sListener;

    public static void registerListener(Context context, PurchasingListener listener) {
        sContext = context;
        sListener = listener;
    }

    public static RequestId getUserData() {
        RequestId requestId = new RequestId();
        String userId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String marketplace = Locale.getDefault().getCountry();
        Log.i(TAG, "user " + userId + " in marketplace " + marketplace);
        answer(() -> sListener.onUserDataResponse(new UserDataResponse(requestId,
                UserDataResponse.RequestStatus.SUCCESSFUL, new UserData(marketplace))));
        return requestId;
    }

    public static RequestId getProductData(Set<String> skus) {
        RequestId requestId = new RequestId();
        Map<String, Product> products = new HashMap<>();
        for (Catalogue.Item item : Catalogue.read()) {
            if (skus.contains(item.sku)) {
                products.put(item.sku, new Product(item.sku, item.title, item.description, item.price + " " + item.currency));
            }
        }
        answer(() -> sListener.onProductDataResponse(new ProductDataResponse(requestId,
                ProductDataResponse.RequestStatus.SUCCESSFUL, products)));
        return requestId;
    }

    public static RequestId purchase(String sku) {
        RequestId requestId = new RequestId();
        PurchaseResponse response;
        if (Catalogue.find(sku) == null) {
            response = new PurchaseResponse(requestId, PurchaseResponse.RequestStatus.INVALID_SKU, null);
        } else if (!sPaid) {
            Log.i(TAG, "purchase of " + sku + " not paid");
            response = new PurchaseResponse(requestId, PurchaseResponse.RequestStatus.FAILED, null);
        } else {
            Receipt receipt = new Receipt(UUID.randomUUID().toString(), sku);
            sUnfulfilled.add(receipt);
            Log.i(TAG, "purchase of " + sku + ": receipt " + receipt.getReceiptId());
            response = new PurchaseResponse(requestId, PurchaseResponse.RequestStatus.SUCCESSFUL, receipt);
        }
        answer(() -> sListener.onPurchaseResponse(response));
        return requestId;
    }

    /**
     * The reset argument is ignored: each call lists only the receipts not yet fulfilled. The
     * Appstore SDK instead returns the whole purchase history when reset is true.
     */
    public static RequestId getPurchaseUpdates(boolean reset) {
        RequestId requestId = new RequestId();
        List<Receipt> receipts = new ArrayList<>(sUnfulfilled);
        answer(() -> sListener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(requestId,
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, receipts)));
        return requestId;
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        Log.i(TAG, "receipt " + receiptId + " " + result);
        if (result == FulfillmentResult.FULFILLED) {
            sUnfulfilled.removeIf(receipt -> receipt.getReceiptId().equals(receiptId));
        }
    }

    private static void answer(Runnable response) {
        sHandler.post(response);
    }
}
