/*
 * Immutable holder for one fetched ad; only package classes or subclasses construct it.
 */
package com.heyzap.wrapper;

public class CachedAd<V> {
    public final V ad;

    protected CachedAd(V ad) {
        this.ad = ad;
    }
}
