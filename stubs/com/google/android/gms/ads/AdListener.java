// Stand-in for the ad network's SDK (see MobileAds): the ad events, under the names that the app
// overrides. a() is called when an ad has loaded and d() when a shown ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad has loaded. */
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    /** The shown ad has been closed. */
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
