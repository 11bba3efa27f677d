/*
 * Fetches rewarded video ads for the fetch lifecycle in AbstractFetchWrapper. Each fetch call
 * creates a fresh future and hands a UI-thread task to a RetryManager. Each attempt sends one
 * rewarded request. When an ad arrives, the task resolves the future with a CachedAd wrapping a
 * rebuilt Intent; when no ad is available or the request fails, it asks for a retry. A null
 * result, set on cancellation, is what the base class reads as a failed fetch.
 */
package com.heyzap.wrapper;

import android.content.Intent;

import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.heyzap.common.concurrency.ExecutorPool;
import com.heyzap.common.concurrency.SettableFuture;
import com.heyzap.internal.Logger;
import com.heyzap.internal.RetryManager;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.HeyzapIncentivizedActivity;

public class IncentivizedFetchWrapper extends AbstractFetchWrapper<Intent> {
    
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
     * Counts fetch calls on this instance, and only the value 0 selects the initial schedule. So
     * the first fetch retries on {20, 60, 600} and every later one on {6, 20, 60, 600}.
     */
    public int fetchCount = 0;
    
    @Override
    public SettableFuture<CachedAd<Intent>> fetch() {
        Logger.debug(getClass() + " fetching");
        final SettableFuture<CachedAd<Intent>> returnFuture = SettableFuture.create();
        new RetryManager(
                new IncentivizedFetchRetryableTask(returnFuture),
                new RetryManager.CustomArraySchedule(fetchCount == 0 ? initialRetrySchedule : regularRetrySchedule),
                ExecutorPool.getInstance()).start();

        fetchCount += 1;
        return returnFuture;
    }

    private class IncentivizedFetchRetryableTask extends RetryManager.UIThreadRetryableTask {
        private final SettableFuture<CachedAd<Intent>> cachedAdSettableFuture;

        private IncentivizedFetchRetryableTask(SettableFuture<CachedAd<Intent>> future) {
            this.cachedAdSettableFuture = future;
        }

        @Override
        public void onCancelled() {
            Logger.debug(getClass() + " onCancelled");
            // Null makes the base class's handler treat the fetch as failed, which clears its
            // cached future and reopens fetching.
            cachedAdSettableFuture.set(null);
        }

        @Override
        public void runOnUiThread() {
            Logger.debug(getClass() + " executing rewarded request trial");

            RewardedVideoRequester.create(new RequestCallback() {
                @Override
                public void onAdAvailable(Intent intent) {
                    Logger.debug(getClass() + " onAdAvailable");

                    // Rebuild the intent so that it launches our own activity.
                    Intent betterIntent = new Intent(HeyzapAds.applicationContext, HeyzapIncentivizedActivity.class);
                    // Only the extras carry over; the action, component and flags of the returned
                    // Intent are dropped.
                    betterIntent.putExtras(intent.getExtras());

                    cachedAdSettableFuture.set(new CachedAd<Intent>(betterIntent));
                }

                @Override
                public void onAdNotAvailable(AdFormat adFormat) {
                    Logger.debug(getClass() + "onAdNotAvailable - " + adFormat);
                    // No ad and a request error are handled the same way, by handing the attempt
                    // back to the retry schedule.
                    retry();
                }

                @Override
                public void onRequestError(RequestError requestError) {
                    Logger.debug(getClass() + "onRequestError - " + requestError.getDescription());
                    retry();
                }
            }).request(HeyzapAds.applicationContext);
        }
    }
}
