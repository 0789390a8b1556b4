/*
 * Runs a three-slide introduction on the AppIntro library and records in shared preferences that
 * it has been seen. Both the done and skip handlers write the AppIntroduction flag as true to the
 * preferences file named by AppConstants.PREFS_NAME. MainActivity reads that same key to decide
 * whether to open this screen, and only the done handler then closes the activity.
 */
package com.norvinex.whatsappstatussaver.Activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvinex.statussaver.R;
import com.norvinex.whatsappstatussaver.constants.AppConstants;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class IntroActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default slides: title, description, image and background color.
        addSlide(AppIntroFragment.newInstance("Step One", "Check the Desired Status or Story in WhatsApp!", R.drawable.screen1,  Color.parseColor("#F64C73")));
        addSlide(AppIntroFragment.newInstance("Step Two", "Open WhatsApp Status Saver App and Click on image or Video to View!", R.drawable.screen2, Color.parseColor("#20D2BB")));
        addSlide(AppIntroFragment.newInstance("Step Three", "Click The Download Button for Instantly Download Image or Video to Gallery!", R.drawable.screen3, Color.parseColor("#3395FF")));

        // Hide Skip button.
        showSkipButton(false);
    }

    @Override
    public void onDonePressed(Fragment currentFragment){
        SharedPreferences settings = getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("AppIntroduction", true);
        // commit writes synchronously, so the flag is stored before finish returns control to
        // MainActivity, which reads the flag on its next onCreate.
        editor.commit();
        editor.apply();
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment){
        SharedPreferences settings = getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("AppIntroduction", true);
        editor.commit();
        editor.apply();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {

    }
}
