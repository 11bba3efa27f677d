package com.heyzap.wrapper;

import com.heyzap.common.concurrency.ExecutorPool;
import com.heyzap.common.concurrency.FutureHandler;
import com.heyzap.common.concurrency.FutureUtils;
import com.heyzap.common.concurrency.SettableFuture;
import com.heyzap.internal.Logger;
import com.heyzap.sdk.ads.HeyzapAds;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps at most one fetch queued. The fetch starts only after the adapters are ready and
 * fetchReadyFuture is completed by onStart, a display callback or a failed fetch.
 */
public abstract class AbstractFetchWrapper<V> {
    private AtomicReference<Boolean> fetchQueued = new AtomicReference<Boolean>(false);
    private SettableFuture<Void> fetchReadyFuture = SettableFuture.create();
    private SettableFuture<CachedAd<V>> cachedAdFuture = SettableFuture.create();
    protected ExecutorService executorService = ExecutorPool.getInstance();

    protected abstract SettableFuture<CachedAd<V>> fetch();

    /**
     * Ensures that ad is fetched, i.e. we don't think we have an ad in progress or cached. When
     * the ad completes fetching, it will be cached and available as a value in the returned future.
     * @return Future that will get value of ad when it completes fetching.
     */
    public SettableFuture<CachedAd<V>> ensureFetchQueued() {
        Logger.debug(getClass() + " ensureFetchQueued called");
        // Only the caller that flips false to true adds the listener. Later calls just get
        // cachedAdFuture until the listener resets the flag.
        if (fetchQueued.compareAndSet(false, true)) {
            Logger.debug(getClass() + " ensureFetchQueued queuing new fetch");
            FutureUtils.allOf(Arrays.asList(HeyzapAds.adaptersReadyFuture, fetchReadyFuture), ExecutorPool.getInstance()).addListener(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(AbstractFetchWrapper.this.getClass() + " ensureFetchQueued fetch opportunity found, fetching");
                    //Blocked state over, lets go again!
                    fetchReadyFuture = SettableFuture.create();
                    // The gate is replaced before the flag is cleared, so the next queued fetch
                    // waits on the new gate rather than the one that just completed.
                    fetchQueued.set(false);

                    SettableFuture<CachedAd<V>> fetchFuture = fetch();
                    // Callers already holding cachedAdFuture receive the ad from this fetch.
                    FutureUtils.bind(fetchFuture, cachedAdFuture, ExecutorPool.getInstance());

                    fetchFuture.addHandler(new FutureHandler<CachedAd<V>, Void>() {
                        @Override
                        public Void handle(CachedAd<V> value, Exception e) {
                            // A null value comes from onCancelled in the subclasses, once their
                            // retries are given up.
                            if (value == null) {
                                Logger.debug(AbstractFetchWrapper.this.getClass() + " ensureFetchQueued fetch failed too many times, awaiting next manual fetch");
                                //Fetch fail, wait for next manual fetch
                                cachedAdFuture = SettableFuture.create();
                                // This opens the new gate, so the next ensureFetchQueued call
                                // fetches once the adapters are ready instead of waiting for a
                                // display.
                                fetchReadyFuture.set(null);
                            }
                            return null;
                        }
                    }, executorService);
                }
            }, executorService);
        }

        // This future can later be replaced by consumeCachedAd or by a failed fetch.
        return cachedAdFuture;
    }

    /**
     * Gets whatever is currently in the cache, doesn't start a fetch if nothing is in the cache.
     */
    public CachedAd getCachedAd() {
        // Gives null while the fetch is still pending.
        return FutureUtils.getImmediatelyOrDefault(cachedAdFuture, null);
    }

    /**
     * Gets whatever is currently in the cache and removes it from the cache, doesn't start a fetch if
     * nothing is in the cache.
     */
    public CachedAd<V> consumeCachedAd() {
        CachedAd cachedAd = getCachedAd();
        if (cachedAd != null)
            cachedAdFuture = SettableFuture.create();
        return cachedAd;
    }

    /**
     * Allows a queued fetch to proceed.
     */
    public void onStart() {
        Logger.debug(getClass() + " onStart");
        fetchReadyFuture.set(null);
    }

    /**
     * Gets called before ad is displayed. Will use a timeout to automatically allow fetch again.
     */
    public void onDisplayStarted() {
        Logger.debug(getClass() + " onDisplayStarted");
        // Captures the current gate, so the timer opens this one and not a gate created by a later
        // fetch.
        final SettableFuture localFuture = fetchReadyFuture;
        ExecutorPool.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                Logger.debug(getClass() + " onDisplayStarted timeout hit");
                // The 90 second fallback lets fetching resume even if onDisplayCompleted never
                // arrives.
                localFuture.set(null);
            }
        }, 90, TimeUnit.SECONDS);

    }

    /**
     * Gets called when an ad is finished displaying.
     */
    public void onDisplayCompleted() {
        Logger.debug(getClass() + " onDisplayCompleted");
        final SettableFuture localFuture = fetchReadyFuture;
        ExecutorPool.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // Opens the gate 2 seconds after the display ends.
                localFuture.set(null);
            }
        }, 2, TimeUnit.SECONDS);
    }
}
