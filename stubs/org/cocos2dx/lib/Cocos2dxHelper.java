// Stand-in for the Cocos2d-x engine's helper: the engine itself isn't rebuilt here. It keeps the
// game's activity and the listeners of that activity's results.
package org.cocos2dx.lib;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxHelper {
    private static Activity sActivity;
    private static List<PreferenceManager.OnActivityResultListener> sListeners = new ArrayList<>();

    /**
     * Called by the engine's activity when it is created; its listeners start anew with it.
     */
    static void init(Activity activity) {
        sActivity = activity;
        sListeners = new ArrayList<>();
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        sListeners.add(listener);
    }

    static List<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
        return new ArrayList<>(sListeners);
    }
}
