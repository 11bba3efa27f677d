/*
 * Exposes Firebase Crashlytics to plugin calls. The constructor turns collection on, and the other
 * methods log a message or attach typed custom keys taken from the options, each replying success
 * once the call returns.
 */
package com.telveto.pm.plugins;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telveto.pm.Plugin;
import com.telveto.pm.PluginOption;
import com.telveto.pm.PluginResult;

public class CrashlyticsPlugin extends Plugin {

    public CrashlyticsPlugin() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }


    public void log(PluginOption option, PluginResult result) throws Exception {
        FirebaseCrashlytics.getInstance().log(option.getString("event"));
        result.success();
    }

    public void setString(PluginOption option, PluginResult result) throws Exception {
        FirebaseCrashlytics.getInstance().setCustomKey(option.getString("key"), option.getString("value"));
        result.success();
    }

    public void setBool(PluginOption option, PluginResult result) throws Exception {
        // The value arrives as a string, and parseBoolean gives true only for "true" in any letter
        // case, so "1" or "yes" store false.
        FirebaseCrashlytics.getInstance().setCustomKey(option.getString("key"), Boolean.parseBoolean(option.getString("value")));
        result.success();
    }

    public void setInt(PluginOption option, PluginResult result) throws Exception {
        FirebaseCrashlytics.getInstance().setCustomKey(option.getString("key"), option.getInteger("value").intValue());
        result.success();
    }

    public void setFloat(PluginOption option, PluginResult result) throws Exception {
        // The double is narrowed to float, so precision beyond about seven significant digits is
        // lost.
        FirebaseCrashlytics.getInstance().setCustomKey(option.getString("key"), option.getDouble("value").floatValue());
        result.success();
    }

    public void testCrash(PluginOption option, PluginResult result) {
        // Crash Test  for Java exceptions
        new Thread()
        {
            @Override
            public void run() {
                throw new RuntimeException("Test Crash"); // Force a crash
            }
        }.start();

    }
}
