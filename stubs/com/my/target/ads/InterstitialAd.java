// Stand-in for the myTarget SDK's full-screen ad, an ad service that can't be reached here: a slot
// id above 0 serves an ad, whose video plays to its end when shown. Each callback comes on the
// main looper, to the listener set at that time.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final int _slotId;
    private InterstitialAdListener _listener;
    private boolean _loaded = false;

    public InterstitialAd(int slotId, Context context) {
        _slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        _listener = listener;
    }

    public void load() {
        _handler.post(() -> {
            if (_slotId > 0) {
                _loaded = true;
                Log.i("myTarget", "ad loaded for slot " + _slotId);
                _listener.onLoad(this);
            } else {
                _listener.onNoAd("No ad for slot " + _slotId, this);
            }
        });
    }

    public void show() {
        if (!_loaded) {
            _handler.post(() -> _listener.onNoAd("Ad not loaded", this));
            return;
        }
        _handler.post(() -> {
            Log.i("myTarget", "ad of slot " + _slotId + " displayed");
            _listener.onDisplay(this);
        });
        _handler.post(() -> _listener.onVideoCompleted(this));
        _handler.post(() -> _listener.onDismiss(this));
    }
}
