/*
 * Gives each plugin the engine's current activity and the manifest's application meta-data, and
 * passes every activity result the engine reports to the plugin's onActivityResult. The listener
 * is registered in the constructor, so a plugin receives results only after it has been created.
 * The default handler ignores them.
 */
package com.telveto.pm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Base of every plugin: gives the game's activity and the application's meta-data, and receives
 * the activity's results.
 */
public class Plugin {

    public Plugin() {
        Cocos2dxHelper.addOnActivityResultListener(new PreferenceManager.OnActivityResultListener() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                Plugin.this.onActivityResult(requestCode, resultCode, data);
                // Returns false, the interface's "not handled", whatever the plugin did with the
                // result.
                return false;
            }
        });
    }

    public Activity getActivity() {
        return Cocos2dxHelper.getActivity();
    }

    /**
     * The meta-data of the manifest's application element.
     */
    public Bundle getApplicationMetaData() {
        Activity activity = getActivity();
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An application with no meta-data gives an empty Bundle, so callers can read keys
            // without a null check.
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrows the checked lookup failure as unchecked, so plugin methods need not declare
            // it.
            throw new IllegalStateException(e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
