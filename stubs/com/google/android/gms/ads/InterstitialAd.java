// Stand-in for the ad SDK's interstitial: a request loads it at once, show() logs it, unloads it
// and closes it through the listener. No ad service is reached and nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    /**
     * The context is ignored.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        Log.i("InterstitialAd", "ad unit " + adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Loads at once and ignores the request, while the real ad loads asynchronously from the
     * network.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i("InterstitialAd", "interstitial ad loaded");
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * onAdClosed runs synchronously inside show(). The real ad closes only later, when the user
     * dismisses it. Listener code that reloads therefore runs before show() returns.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("InterstitialAd", "interstitial ad shown");
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
