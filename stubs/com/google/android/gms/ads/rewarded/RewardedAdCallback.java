// Stand-in for the Google Mobile Ads SDK's show callback (see MobileAds).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
