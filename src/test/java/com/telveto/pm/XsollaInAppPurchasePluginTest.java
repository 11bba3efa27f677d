/*
 * Drives the Xsolla store plugin with XPayments through catalogue lookup, purchase, inventory
 * listing and consume, and reads a catalogue of more than one page from a temporary CSV. Each
 * purchase is completed by answering the screen it started. The paid flag and the catalogue
 * property are reset after each test.
 */
package com.telveto.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.xsolla.android.payments.XPayments;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class XsollaInAppPurchasePluginTest extends GameCase {
    private static final String PLUGIN = "XsollaInAppPurchasePlugin";

    @After
    public void unpaid() throws Exception {
        setPaid(XPayments.class, false);
        // With the property cleared, Catalogue reads its bundled catalogue.csv again.
        System.clearProperty("catalogue");
    }

    /**
     * This assumes the purchase started a screen for a result, because answerScreen reads the next
     * such screen and uses its request code.
     */
    private StringBuilder purchase(String options) {
        StringBuilder answer = call(PLUGIN, "purchase", options);
        answerScreen(Activity.RESULT_OK, new Intent());
        return answer;
    }

    @Test
    public void sellsTheCatalogueIntoTheInventory() throws Exception {
        assertEquals("success null", call(PLUGIN, "init", "{}").toString());
        assertEquals("success [{\"productId\":\"gems_small\",\"title\":\"Handful of Gems\",\"name\":\"Handful of Gems\","
                + "\"description\":\"10 gems for the treasure hunt\",\"currencyCode\":\"USD\",\"price\":\"0.99\",\"priceMicros\":990000}]",
                call(PLUGIN, "getProducts", "{\"productIds\":[\"gems_small\",\"dragon\"]}").toString());
        // The screen returns OK, but the user did not pay, so the purchase answers error with no
        // message.
        assertEquals("error null", purchase("{\"productId\":\"gems_small\",\"properties\":{}}").toString());

        setPaid(XPayments.class, true);
        assertEquals("success {\"productId\":\"gems_small\"}",
                purchase("{\"productId\":\"gems_small\",\"properties\":{\"level\":3,\"vip\":true,\"from\":\"shop\"}}").toString());
        assertEquals("success [{\"productId\":\"gems_small\"}]", call(PLUGIN, "getPurchases", "{}").toString());
        assertEquals("success {\"productId\":\"gems_small\"}", call(PLUGIN, "consume", "{\"productId\":\"gems_small\"}").toString());
        assertEquals("success []", call(PLUGIN, "getPurchases", "{}").toString());
    }

    @Test
    public void catalogueOfMoreThanOnePageComesWhole() throws Exception {
        StringBuilder csv = new StringBuilder("sku,title,description,price,currency\n");
        // 250 rows, item_0 to item_249, after the header. The lookup asks for the first, a middle
        // and the last item, so items beyond the first page must be fetched too.
        for (int i = 0; i < 250; i++) {
            csv.append("item_").append(i).append(",Item,An item,1.00,EUR\n");
        }
        File file = File.createTempFile("catalogue", ".csv");
        file.deleteOnExit();
        Files.writeString(file.toPath(), csv);
        // Until the property is cleared after the test, Catalogue reads this file instead of the
        // bundled one.
        System.setProperty("catalogue", file.getPath());
        call(PLUGIN, "init", "{}");
        String products = call(PLUGIN, "getProducts", "{\"productIds\":[\"item_0\",\"item_150\",\"item_249\"]}").toString();
        // The answer is the failure message, so a miss shows what came back.
        assertTrue(products, products.contains("item_0") && products.contains("item_150") && products.contains("item_249"));
    }

    @Test
    public void refusedPurchaseEmptyConsumeAndStrayResult() {
        call(PLUGIN, "init", "{}");
        // A result arrives before any purchase is pending; the next calls must not be affected by
        // it.
        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent());
        assertTrue(call(PLUGIN, "purchase", "{\"productId\":\"no_ads\",\"properties\":{\"tags\":[1]}}").toString().startsWith("error "));
        // The refused purchase, which had an array among its properties, left no order in the log.
        assertFalse(logs("Xsolla").contains("order"));
        // map_pack was never bought, so consuming it answers error.
        assertTrue(call(PLUGIN, "consume", "{\"productId\":\"map_pack\"}").toString().startsWith("error "));
    }
}
