// Stand-in for Firebase Crashlytics, whose work is to send to its own service on the internet,
// which can't be reached here: it logs what the service would receive.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();
    private boolean _enabled = false;

    public static FirebaseCrashlytics getInstance() {
        return sInstance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        _enabled = enabled;
        Log.i(TAG, "collection enabled: " + enabled);
    }

    public void log(String message) {
        send("log: " + message);
    }

    public void setCustomKey(String key, String value) {
        send("key " + key + " = \"" + value + "\"");
    }

    public void setCustomKey(String key, boolean value) {
        send("key " + key + " = " + value + " (boolean)");
    }

    public void setCustomKey(String key, int value) {
        send("key " + key + " = " + value + " (int)");
    }

    public void setCustomKey(String key, float value) {
        send("key " + key + " = " + value + " (float)");
    }

    private void send(String line) {
        Log.i(TAG, _enabled ? line : "not collected: " + line);
    }
}
