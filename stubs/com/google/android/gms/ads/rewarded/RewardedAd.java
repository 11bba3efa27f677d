// Stand-in for the Google Mobile Ads SDK's rewarded ad (see MobileAds): it serves an ad for any
// ad unit once the SDK is ready, and plays it to its end when shown. Callbacks come on the main
// looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    private static final int ERROR_CODE_INTERNAL_ERROR = 0;
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final int ERROR_CODE_AD_REUSED = 1;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final String _adUnitId;
    private boolean _loaded = false;

    public RewardedAd(Context context, String adUnitId) {
        _adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        _handler.post(() -> {
            if (!MobileAds.isInitialized()) {
                callback.onRewardedAdFailedToLoad(ERROR_CODE_INTERNAL_ERROR);
            } else if (_adUnitId == null || _adUnitId.isEmpty()) {
                callback.onRewardedAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            } else {
                _loaded = true;
                Log.i("Ads", "rewarded ad loaded for " + _adUnitId);
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return _loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        boolean loaded = _loaded;
        _loaded = false;
        _handler.post(() -> {
            if (loaded) {
                Log.i("Ads", "rewarded ad of " + _adUnitId + " played to its end");
                callback.onUserEarnedReward(new RewardItem());
                callback.onRewardedAdClosed();
            } else {
                callback.onRewardedAdFailedToShow(ERROR_CODE_AD_REUSED);
            }
        });
    }
}
