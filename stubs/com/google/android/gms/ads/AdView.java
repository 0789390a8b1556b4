// Stand-in for the ad network's SDK (see MobileAds): a banner that loads at once and logs it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Only logs; the SDK's banner fetches its ad asynchronously.
        Log.d(MobileAds.TAG, "banner loaded");
    }
}
