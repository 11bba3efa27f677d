/*
 * Opens the AdMob mediation test suite over the current Cocos2d-x activity and reports success
 * right after launching it, without waiting for it to close.
 */
package com.telveto.pm.plugins;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.telveto.pm.Plugin;
import com.telveto.pm.PluginOption;
import com.telveto.pm.PluginResult;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdMobMediationTestPlugin extends Plugin{
    public void launch(PluginOption option, PluginResult result) {
        MediationTestSuite.launch(Cocos2dxHelper.getActivity());
        result.success();
    }
}
