// Stand-in for the ad network's SDK (see MobileAds): an interstitial that loads at once and, once
// shown, closes at once, telling its listener of each, and logs both.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the SDK requires an id before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.d(MobileAds.TAG, "interstitial loaded");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Whether an ad has loaded and is not shown yet. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which the user closes at once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.d(MobileAds.TAG, "interstitial shown");
        // Unlike the SDK, onAdOpened is never called.
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
