/*
 * Wraps AdMob rewarded video ads as plugin calls. init starts the Mobile Ads SDK with the app id
 * from the options, loadRewarded builds a fresh RewardedAd and reports the load outcome through
 * its callback, and showRewarded displays the ad only if it is loaded. A loaded flag that load and
 * show both touch backs isRewardLoaded, so the expected call order is init, then loadRewarded,
 * then showRewarded.
 */
package com.telveto.pm.plugins;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.telveto.pm.Plugin;
import com.telveto.pm.PluginOption;
import com.telveto.pm.PluginResult;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdMobPlugin  extends Plugin {

    private RewardedAd _rewardedAd;
    /**
     * True only between a finished load and the next load or show; isRewardLoaded reads nothing
     * else.
     */
    private boolean _rewardedAdLoaded = false;

    public void init(PluginOption option, PluginResult result) {
        try {
            MobileAds.initialize(Cocos2dxHelper.getActivity(), option.getString("appId"));
            result.success();
        } catch (Exception e) {
            result.error(e);
        }
    }

    public void loadRewarded(PluginOption option, PluginResult result) {
        try {
            // Cleared first so that isRewardLoaded reports not loaded while the new ad is loading,
            // even if an earlier ad had loaded.
            _rewardedAdLoaded = false;
            String idVideo = option.getString("idVideo");
            _rewardedAd = new RewardedAd(Cocos2dxHelper.getActivity(), idVideo);
            RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    result.success();
                    _rewardedAdLoaded = true;
                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    result.error("Error code " + errorCode);
                }
            };
            _rewardedAd.loadAd(new AdRequest.Builder().build(), callback);
        }  catch (Exception e) {
            result.error(e);
        }
    }

    public void showRewarded(PluginOption option, PluginResult result) {
        try {
            // A null ad means loadRewarded never ran, and isLoaded covers a load that is still in
            // progress or that failed.
            if (_rewardedAd != null && _rewardedAd.isLoaded()) {
                _rewardedAdLoaded = false;
                RewardedAdCallback callback = new RewardedAdCallback() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        result.success();
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // Closing reports an error whether or not a reward was earned, so a fully
                        // watched ad reaches the caller as success from onUserEarnedReward, then
                        // this error on close.
                        result.error("Rewarded Ad closed");
                    }

                    @Override
                    public void onRewardedAdFailedToShow(int errorCode) {
                        result.error("Error code " + errorCode);
                    }
                };
                _rewardedAd.show(Cocos2dxHelper.getActivity(), callback);
            } else {
                result.error("Rewarded Ad not loaded");
            }
        } catch (Exception e) {
            result.error(e);
        }
    }

    public void isRewardLoaded(PluginOption option, PluginResult result) {
        if (_rewardedAdLoaded) {
            result.success();
        } else {
            result.error();
        }
    }
}
