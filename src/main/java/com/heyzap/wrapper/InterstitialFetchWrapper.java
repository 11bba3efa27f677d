/*
 * Fetches interstitial ads for the lifecycle in AbstractFetchWrapper, choosing the retry schedule
 * by fetchCount as the rewarded wrapper does. Each attempt runs on the UI thread and first checks
 * the banner's fetching flag, retrying instead of requesting while a banner fetch is running.
 * Otherwise it raises a static isFetching flag and sends an interstitial request. That request's
 * callback either sets the future or asks for a retry. Every callback path that ends an attempt
 * clears the flag, which can be read through isFetching().
 */
package com.heyzap.wrapper;

import android.content.Intent;

import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;
import com.fyber.ads.interstitials.InterstitialAd;
import com.fyber.requesters.AdRequestCallback;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.heyzap.common.concurrency.ExecutorPool;
import com.heyzap.common.concurrency.SettableFuture;
import com.heyzap.internal.Logger;
import com.heyzap.internal.RetryManager;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;

public class InterstitialFetchWrapper extends AbstractFetchWrapper<InterstitialAd> {

    // 20 seconds
    // 1 minute
    // 10 minutes
    int[] initialRetrySchedule = {20, 60, 600};
    // 6 seconds
    // 20 seconds
    // 1 minute
    // 10 minutes
    int[] regularRetrySchedule = {6, 20, 60, 600};

    /**
     * Only 0 picks initialRetrySchedule; after the first fetch call the count is at least 1 and
     * regularRetrySchedule applies.
     */
    public int fetchCount = 0;

    /**
     * Static, so one flag is shared by every instance; it stays true from sending a request until
     * its callback reports an ad, no ad, or an error.
     */
    private static boolean isFetching = false;

    public static void setFetching(boolean fetching) {
        isFetching = fetching;
    }

    public static boolean isFetching() {
        return isFetching;
    }

    @Override
    public SettableFuture<CachedAd<InterstitialAd>> fetch() {
        Logger.debug(getClass() + " fetching");

        final SettableFuture<CachedAd<InterstitialAd>> returnFuture = SettableFuture.create();
        new RetryManager(
                new InterstitialFetchRetryableTask(returnFuture),
                new RetryManager.CustomArraySchedule(fetchCount == 0 ? initialRetrySchedule : regularRetrySchedule),
                ExecutorPool.getInstance()).start();

        fetchCount += 1;
        return returnFuture;
    }

    private class InterstitialFetchRetryableTask extends RetryManager.UIThreadRetryableTask {
        private final SettableFuture<CachedAd<InterstitialAd>> cachedAdSettableFuture;

        private InterstitialFetchRetryableTask(SettableFuture<CachedAd<InterstitialAd>> future) {
            this.cachedAdSettableFuture = future;
        }

        @Override
        public void onCancelled() {
            Logger.debug(getClass() + " onCancelled");
            // Null is the result the base class treats as a failed fetch that waits for the next
            // manual fetch.
            cachedAdSettableFuture.set(null);
        }

        @Override
        public void runOnUiThread() {
            Logger.debug(getClass() + " executing interstitial request trial");
            // While a banner fetch is in progress this attempt is not sent, and retry() hands it
            // back to the schedule instead.
            if (!BannerAdView.isFetching()) {
                setFetching(true);
                InterstitialRequester.create(new FyberAdRequestCallback(this, cachedAdSettableFuture)).request(HeyzapAds.applicationContext);
            } else {
                retry();
            }
        }
    }

    private class FyberAdRequestCallback implements AdRequestCallback, RequestCallback {

        private SettableFuture<CachedAd<InterstitialAd>> cachedAdSettableFuture;
        private InterstitialFetchRetryableTask interstitialFetchRetryableTask;

        public FyberAdRequestCallback(InterstitialFetchRetryableTask interstitialFetchRetryableTask, SettableFuture<CachedAd<InterstitialAd>> future) {
            this.interstitialFetchRetryableTask = interstitialFetchRetryableTask;
            this.cachedAdSettableFuture = future;
        }

        @Override
        public void onAdAvailable(Intent intent) { }

        @Override
        public void onAdAvailable(Ad interstitialAd) {
            Logger.debug(getClass() + " onAdAvailable");
            // The request is for interstitials, so the Ad is cast to InterstitialAd; the future is
            // set before the shared flag is cleared.
            cachedAdSettableFuture.set(new CachedAd<InterstitialAd>((InterstitialAd) interstitialAd));
            setFetching(false);
        }

        @Override
        public void onAdNotAvailable(AdFormat adFormat) {
            Logger.log(getClass() + "onAdNotAvailable - " + adFormat);
            setFetching(false);
            interstitialFetchRetryableTask.retry();
        }

        @Override
        public void onRequestError(RequestError requestError) {
            Logger.log(getClass() + "onRequestError - " + requestError.getDescription());
            setFetching(false);
            interstitialFetchRetryableTask.retry();
        }
    }
}
