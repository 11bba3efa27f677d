/*
 * Drives the Amazon store plugin against PurchasingService through init, product lookup, buy,
 * purchase listing and consume. The service's user pays only when setPaid turns the flag on.
 */
package com.telveto.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.device.iap.PurchasingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class AmazonInAppPurchasePluginTest extends GameCase {
    private static final String PLUGIN = "AmazonInAppPurchasePlugin";

    @After
    public void unpaid() throws Exception {
        // sPaid is static and outlives a test, so it is turned off after each one. Otherwise a
        // paid state would carry into the next test.
        setPaid(PurchasingService.class, false);
    }

    private void initWithProducts() throws Exception {
        assertEquals("success null", call(PLUGIN, "init", "{}").toString());
        // "unknown" is not in the catalogue, so only one product comes back.
        String products = call(PLUGIN, "getProducts", "{\"productIds\":[\"gems_small\",\"unknown\"]}").toString();
        JSONArray array = new JSONArray(products.substring("success ".length()));
        assertEquals(1, array.length());
        assertEquals("gems_small", array.getJSONObject(0).getString("productId"));
        assertEquals("USD", array.getJSONObject(0).getString("currencyCode"));
        // The price is the catalogue's price and currency joined by a space, for example 0.99 and
        // USD give "0.99 USD".
        assertEquals("0.99 USD", array.getJSONObject(0).getString("price"));
    }

    @Test
    public void buysRestoresAndConsumesWhenPaid() throws Exception {
        initWithProducts();
        // Without payment, the service answers FAILED, and the plugin passes that status on as the
        // error message.
        assertEquals("error FAILED", call(PLUGIN, "buy", "{\"productId\":\"gems_small\"}").toString());

        setPaid(PurchasingService.class, true);
        String bought = call(PLUGIN, "buy", "{\"productId\":\"gems_small\"}").toString();
        JSONObject receipt = new JSONObject(bought.substring("success ".length()));
        assertEquals("gems_small", receipt.getString("productId"));
        String purchases = call(PLUGIN, "getPurchases", "{}").toString();
        // The listing holds the receipt exactly as buy answered it, because it is still
        // unfulfilled.
        assertEquals("success " + new JSONArray().put(receipt), purchases);
        assertEquals("success " + receipt, call(PLUGIN, "consume", "{\"productId\":\"gems_small\"}").toString());
        // Consume fulfils the receipt, which removes it from the unfulfilled list, so nothing is
        // left.
        assertEquals("success []", call(PLUGIN, "getPurchases", "{}").toString());
    }

    @Test
    public void buyOfProductNotGotAndSecondConsumeAnswerError() throws Exception {
        initWithProducts();
        // Buying a product that getProducts did not return answers error with no message, even
        // before payment is allowed.
        assertEquals("error null", call(PLUGIN, "buy", "{\"productId\":\"no_ads\"}").toString());
        setPaid(PurchasingService.class, true);
        call(PLUGIN, "buy", "{\"productId\":\"gems_small\"}");
        assertTrue(call(PLUGIN, "consume", "{\"productId\":\"gems_small\"}").toString().startsWith("success "));
        // The first consume used up the only receipt, so a second one finds nothing and answers
        // "error null".
        assertEquals("error null", call(PLUGIN, "consume", "{\"productId\":\"gems_small\"}").toString());
    }
}
