/*
 * Loads and shows myTarget interstitial ads. loadFullScreen creates a new ad for the slot id from
 * the options and replies once it loads or reports no ad. showFullScreen installs a second
 * listener before showing, so events after that point go to the show call's result. init does
 * nothing but report success.
 */
package com.telveto.pm.plugins;

import androidx.annotation.NonNull;

import com.my.target.ads.InterstitialAd;
import com.telveto.pm.Plugin;
import com.telveto.pm.PluginOption;
import com.telveto.pm.PluginResult;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MyTargetPlugin extends Plugin {
    /**
     * Holds the ad from the most recent loadFullScreen; each load replaces it, and show uses
     * whichever was created last.
     */
    private InterstitialAd _ad;

    public void init(PluginOption option, PluginResult result) {
        result.success();
    }

    public void loadFullScreen(final PluginOption option, final PluginResult result) throws Exception {
        _ad = new InterstitialAd(option.getInteger("slotId"), Cocos2dxHelper.getActivity());
        _ad.setListener(new InterstitialAd.InterstitialAdListener() {
            @Override
            public void onLoad(@NonNull InterstitialAd interstitialAd) {
                result.success();
            }

            @Override
            public void onNoAd(@NonNull String s, @NonNull InterstitialAd interstitialAd) {
                result.error();
            }

            @Override
            public void onClick(@NonNull InterstitialAd interstitialAd) {

            }

            @Override
            public void onDismiss(@NonNull InterstitialAd interstitialAd) {

            }

            @Override
            public void onDisplay(@NonNull InterstitialAd interstitialAd) {

            }

            @Override
            public void onVideoCompleted(@NonNull InterstitialAd interstitialAd) {

            }
        });
        _ad.load();
    }

    public void  showFullScreen(final PluginOption option, final PluginResult result) throws Exception{
        if (_ad != null) {
            // This listener replaces the one set in loadFullScreen, so the load call's result gets
            // no events from here on.
            _ad.setListener(new InterstitialAd.InterstitialAdListener() {
                // A fresh flag for each listener, so each show starts as not completed.
                private boolean _completed = false;

                @Override
                public void onLoad(@NonNull InterstitialAd interstitialAd) {

                }

                @Override
                public void onNoAd(@NonNull String s, @NonNull InterstitialAd interstitialAd) {
                    result.error();
                }

                @Override
                public void onClick(@NonNull InterstitialAd interstitialAd) {

                }

                @Override
                public void onDismiss(@NonNull InterstitialAd interstitialAd) {
                    // Success needs onVideoCompleted before dismissal: closing the ad before its
                    // video finishes arrives here with _completed false and reports an error.
                    if (_completed) {
                        result.success();
                    } else {
                        result.error();
                    }
                }

                @Override
                public void onDisplay(@NonNull InterstitialAd interstitialAd) {

                }

                @Override
                public void onVideoCompleted(@NonNull InterstitialAd interstitialAd) {
                    _completed = true;
                }
            });
            _ad.show();
        } else {
            result.error();
        }
    }
}
