/*
 * Bridges Amazon In-App Purchasing to plugin calls. Each request method (init, getProducts,
 * getPurchases, buy) starts an asynchronous PurchasingService request and parks its PluginResult
 * under the returned RequestId. The matching PurchasingListener callback removes that result and
 * completes it with JSON or an error. init must run first, because it registers this object as the
 * listener and fetches the marketplace currency used when products are serialized. getProducts
 * fills the product map that buy looks up, and purchase and purchase-update responses fill the
 * receipt map that consume drains.
 */
package com.telveto.pm.plugins;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;
import com.telveto.pm.Plugin;
import com.telveto.pm.PluginOption;
import com.telveto.pm.PluginResult;

import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to interact with Amazon InApp Purchasing.
 */
public class AmazonInAppPurchasePlugin extends Plugin implements PurchasingListener {

    /**
     * ISO 4217 code taken from the user's marketplace in onUserDataResponse; it stays null until
     * init succeeds, and JSONObject.put with a null value leaves the currencyCode key out.
     */
    private String _currencyCode;
    // Stores each PluginResult to invoke each only after processing the billing response
    private HashMap<RequestId, PluginResult> _results = new HashMap<>();
    /**
     * Keyed by SKU and replaced wholesale by each successful product data response; buy accepts
     * only SKUs found here.
     */
    private Map<String, Product> _products = new HashMap<>();
    /**
     * Latest receipt per SKU from purchases and purchase updates; a later receipt for the same SKU
     * overwrites the earlier one, and consume removes it.
     */
    private HashMap<String, Receipt> _purchases = new HashMap<>();

    private void setCurrencyCode(String marketplace) {
        // Treats the marketplace string as a country code: "US" gives Locale("", "US"), whose
        // currency is "USD". A region that Currency cannot map makes getInstance throw
        // IllegalArgumentException.
        _currencyCode = Currency.getInstance(new Locale("", marketplace)).getCurrencyCode();
    }

    private void pushResults(RequestId requestId, PluginResult result) {
        _results.put(requestId, result);
    }
    private PluginResult popResults(RequestId requestId) {
        // Removing the entry means each response completes its result once, and the map does not
        // keep finished requests.
        return _results.remove(requestId);
    }

    private void pushReceipt(String sku, Receipt receipt) {
        _purchases.put(sku, receipt);
    }

    private Receipt popReceipt(String sku) {
        return _purchases.remove(sku);
    }

    public void onUserDataResponse(final UserDataResponse userDataResponse) {
        // The RequestId pairs this response with the result that init stored.
        PluginResult result = popResults(userDataResponse.getRequestId());
        if (userDataResponse.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
            setCurrencyCode(userDataResponse.getUserData().getMarketplace());
            result.success();
        } else {
            result.error(userDataResponse.toString());
        }
    }

    public void onProductDataResponse(ProductDataResponse productDataResponse) {
        PluginResult result = popResults(productDataResponse.getRequestId());
        if (productDataResponse.getRequestStatus() == ProductDataResponse.RequestStatus.SUCCESSFUL) {
            // The new map replaces any earlier one, so products left out of this request can no
            // longer be bought until they are fetched again.
            _products = productDataResponse.getProductData();
            JSONArray jArray = new JSONArray();
            try {
                for (Product product : _products.values()) {
                    jArray.put(serializeProduct(product));
                }
                result.success(jArray);
            } catch (JSONException e) {
                result.error(e);
            }
        } else {
            result.error(productDataResponse.toString());
        }
    }

    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        PluginResult result = popResults(purchaseResponse.getRequestId());
        if (purchaseResponse.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
            try {
                // The receipt is stored before replying, so consume can find it by SKU straight
                // after the purchase succeeds.
                pushReceipt(purchaseResponse.getReceipt().getSku(), purchaseResponse.getReceipt());
                JSONObject jsonReceipt = serializeReceipt(purchaseResponse.getReceipt());
                result.success(jsonReceipt);
            } catch (JSONException e) {
                result.error(e);
            }
        } else {
            // Unsuccessful purchases report only the status name, such as FAILED or
            // ALREADY_PURCHASED.
            result.error(purchaseResponse.getRequestStatus().toString());
        }
    }

    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
        PluginResult result = popResults(purchaseUpdatesResponse.getRequestId());
        if (purchaseUpdatesResponse.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
            JSONArray jArray = new JSONArray();
            try {
                // Each receipt is both serialized for the caller and stored for a later consume. A
                // JSONException stops the loop and reports only the error, and the receipts stored
                // so far stay in place.
                for (final Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
                    jArray.put(serializeReceipt(receipt));
                    pushReceipt(receipt.getSku(), receipt);
                }
                result.success(jArray);
            } catch (JSONException e) {
                result.error(e);
            }

        } else {
            result.error();
        }
    }

    private JSONObject serializeProduct(Product product) throws JSONException {
        JSONObject jProduct = new JSONObject();
        jProduct.put("productId", product.getSku());               // @params productId
        // title and name both receive the product title.
        jProduct.put("title", product.getTitle());                 // @params title
        jProduct.put("name", product.getTitle());                  // @params name
        jProduct.put("description", product.getDescription());     // @params description
        jProduct.put("currencyCode", _currencyCode);               // @params currencyCode
        jProduct.put("price", product.getPrice());                 // @params price
        return jProduct;
    }

    private JSONObject serializeReceipt(Receipt receipt) throws JSONException {
        JSONObject jReceipt = new JSONObject();
        // The receipt id fills both transactionId and receipt, and consume later passes this same
        // id to notifyFulfillment.
        jReceipt.put("transactionId", receipt.getReceiptId());     // @params transactionId
        jReceipt.put("productId", receipt.getSku());               // @params productId
        jReceipt.put("signature", "");                             // @params signature
        jReceipt.put("receipt", receipt.getReceiptId());           // @params receipt

        return jReceipt;
    }

    private Product getProductById(String productId) {
        // Linear scan of the product values by SKU; returns null when getProducts has not returned
        // this SKU.
        for (Product product : _products.values()) {
            if (product.getSku().equals(productId)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Initialize PurchasingService, register listener and get the MarketPlace Info
     * @param option
     * @param result
     * @throws Exception
     */
    public void init(PluginOption option, PluginResult result) throws Exception {
        // The listener is registered before getUserData, so the user data response reaches this
        // object.
        PurchasingService.registerListener(Cocos2dxHelper.getActivity(), this);
        RequestId requestId = PurchasingService.getUserData();
        pushResults(requestId, result);
    }

    /**
     * Retrieve information of the requested products.
     * @param option
     * @param result
     * @throws Exception
     */
    public void getProducts(PluginOption option, PluginResult result) throws Exception {
        // Duplicate ids collapse in the set that getProductData takes.
        HashSet<String> productSkus = new HashSet<>(option.getArrayString("productIds"));
        RequestId requestId = PurchasingService.getProductData(productSkus);
        pushResults(requestId, result);
    }

    /**
     * Get the previously purchased items
     * @param option
     * @param result
     * @throws Exception
     */
    public void getPurchases(PluginOption option, PluginResult result) throws Exception {
        // Passing false requests receipts changed since the last update call rather than the full
        // purchase history.
        RequestId requestId = PurchasingService.getPurchaseUpdates(false);
        pushResults(requestId, result);
    }

    /**
     * Purchase an item
     * @param option
     * @param result
     * @throws Exception
     */
    public void buy(PluginOption option, PluginResult result) throws Exception {
        String productId = option.getString("productId");
        Product product = getProductById(productId);

        // An unknown productId fails at once, without contacting the store.
        if (product != null) {
            RequestId requestId = PurchasingService.purchase(product.getSku());
            pushResults(requestId, result);
        } else {
            result.error();
        }
    }

    /**
     * Mark a product as consumed by notifying its fulfillment.
     * @param option
     * @param result
     * @throws Exception
     */
    public void consume(PluginOption option, PluginResult result) throws Exception {
        // Popping means a second consume for the same SKU gets an error until a new purchase or
        // purchase update stores another receipt.
        Receipt receipt = popReceipt(option.getString("productId"));

        if (receipt != null) {
            // Fulfillment is reported to the store before replying, and the JSON returned has the
            // same shape as the purchase reply.
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            JSONObject jsonReceipt = serializeReceipt(receipt);
            result.success(jsonReceipt);
        } else {
            result.error();
        }
    }
}
