/*
 * Starts AppsFlyer tracking when the plugin is constructed, using the key held in the string
 * resource named AppsFlyerId. It then forwards user id and event calls to the AppsFlyerLib
 * singleton and reports success right after each call.
 */
package com.telveto.pm.plugins;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.telveto.pm.Plugin;
import com.telveto.pm.PluginOption;
import com.telveto.pm.PluginResult;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppsFlyerPlugin extends Plugin {

    public AppsFlyerPlugin() {
        Activity activity = Cocos2dxHelper.getActivity();
        // getIdentifier returns 0 when no such resource exists, and getString(0) then throws
        // Resources.NotFoundException from the constructor.
        int appsFlyerId = activity.getResources().getIdentifier("AppsFlyerId","string",activity.getPackageName());
        AppsFlyerLib.getInstance().startTracking(activity.getApplication(), activity.getString(appsFlyerId));
    }

    public void setAppUserId(PluginOption option, PluginResult result) throws Exception {
        AppsFlyerLib.getInstance().setCustomerUserId(option.getString("userId"));
        result.success();
    }

    public void trackEvent(PluginOption option, PluginResult result) throws Exception {
        AppsFlyerLib.getInstance().trackEvent(Cocos2dxHelper.getActivity(), option.getString("event"), option.getObject("params"));
        result.success();
    }
}
