// Stand-in for the ad network's SDK, which can't be had here: it serves no real ads. It keeps
// only the members that the app calls, under the names by which it calls them.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    static final String TAG = "Ads";

    /** Starts the ads service for the given app id. */
    public static void a(Context context, String appId) {
        Log.d(TAG, "started " + appId);
    }
}
