// Stand-in for the ad network's SDK: with no ad network here, the real SDK would load no ad. It
// keeps only the members that the app calls, under the SDK's own names.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    static final String TAG = "Ads";

    /** Starts the ads service for the given app id. */
    public static void initialize(Context context, String appId) {
        Log.d(TAG, "started " + appId);
    }
}
