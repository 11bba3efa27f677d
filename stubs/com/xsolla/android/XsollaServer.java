// Stand-in for Xsolla's servers, which can't be reached here: the logged-in devices, their
// orders and their inventories, shared by the login, store, inventory and payments stand-ins.
// Their answers come on the main looper.
package com.xsolla.android;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XsollaServer {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, String> sUsers = new HashMap<>();
    private static final Map<String, String[]> sOrders = new HashMap<>();
    private static final Map<String, Map<String, Long>> sInventories = new HashMap<>();

    public static String login(String loginProjectId, String deviceId) {
        String token = UUID.randomUUID().toString();
        sUsers.put(token, loginProjectId + "/" + deviceId);
        Log.i("Xsolla", "device " + deviceId + " logged in to " + loginProjectId);
        return token;
    }

    /**
     * The user of a token, or null when the token is unknown.
     */
    public static String user(String token) {
        return sUsers.get(token);
    }

    public static String createOrder(String token, String sku) {
        String orderToken = UUID.randomUUID().toString();
        sOrders.put(orderToken, new String[] {user(token), sku});
        return orderToken;
    }

    public static void pay(String orderToken) {
        String[] order = sOrders.remove(orderToken);
        inventory(order[0]).merge(order[1], 1L, Long::sum);
        Log.i("Xsolla", "order " + orderToken + " paid: " + order[1] + " to " + order[0]);
    }

    public static Map<String, Long> inventory(String user) {
        return sInventories.computeIfAbsent(user, key -> new HashMap<>());
    }

    public static void answer(Runnable response) {
        sHandler.post(response);
    }
}
