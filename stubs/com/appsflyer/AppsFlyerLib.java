// Stand-in for the AppsFlyer SDK, whose work is to send to its own service on the internet, which
// can't be reached here: it logs each event that the service would receive.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();
    private String _devKey;
    private String _customerUserId;

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public void startTracking(Application application, String devKey) {
        _devKey = devKey;
        Log.i(TAG, "tracking " + application.getPackageName() + " with dev key " + devKey);
    }

    public void setCustomerUserId(String id) {
        _customerUserId = id;
        Log.i(TAG, "customer user id: " + id);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (_devKey == null) {
            Log.w(TAG, "not sent, tracking not started: " + eventName);
            return;
        }
        Log.i(TAG, "event " + eventName + " " + eventValues
                + (_customerUserId != null ? " user " + _customerUserId : ""));
    }
}
