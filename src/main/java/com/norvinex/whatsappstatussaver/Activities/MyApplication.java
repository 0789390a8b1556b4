/*
 * Initializes the Google Mobile Ads SDK once per process, before any activity loads ads.
 */
package com.norvinex.whatsappstatussaver.Activities;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application{

    @Override
    public void onCreate(){
        super.onCreate();
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
    }

}
