/*
 * Hosts the main screen: a five-page ViewPager kept in step with a bottom navigation bar, plus a
 * banner ad and interstitial ads. On launches before the AppIntroduction flag is stored, it opens
 * IntroActivity over itself. Ads run in a cycle: the interstitial requested in onCreate is shown
 * as soon as it loads, and closing it starts a 30-second CountDownTimer. When that timer finishes,
 * it reloads the banner and requests a new interstitial, and closing that one resets the timer and
 * starts it again. onDestroy cancels the timer that adTimer currently holds.
 */
package com.norvinex.whatsappstatussaver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.norvinex.statussaver.R;
import com.norvinex.whatsappstatussaver.Activities.IntroActivity;
import com.norvinex.whatsappstatussaver.Fragments.AboutFragment;
import com.norvinex.whatsappstatussaver.Fragments.HelpFragment;
import com.norvinex.whatsappstatussaver.Fragments.ImageFragment;
import com.norvinex.whatsappstatussaver.Fragments.RecentStoryFragment;
import com.norvinex.whatsappstatussaver.Fragments.VideoFragment;
import com.norvinex.whatsappstatussaver.adapters.FragmentsAdapter;
import com.norvinex.whatsappstatussaver.constants.AppConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    /**
     * Remaining countdown in ms; onTick keeps it current, so a new timer started without resetting
     * it counts down only what was left.
     */
    private long adTimerMillis = 30 * 1000;
    private boolean adTimerRunning;
    private CountDownTimer adTimer;
    MenuItem selectedMenuItem;

    private void startAdTimer() {
        // Ticks once a second; onTick only records progress and all the work happens in onFinish.
        adTimer = new CountDownTimer(adTimerMillis, 1000) {

            public void onTick(long millisUntilFinished) {
                adTimerMillis = millisUntilFinished;
            }

            public void onFinish() {
                adTimerRunning = false;
                // Each finish refreshes the banner, then builds a new InterstitialAd rather than
                // reusing the one from onCreate.
                AdView mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                try {
                    mAdView.loadAd(adRequest);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                final InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this);
                interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                final AdRequest adRequest1 = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest1);
                // Shows the ad as soon as it loads; when the user closes it, the countdown is
                // reset to a full 30 s and restarted, which repeats the cycle.
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                    @Override
                    public void onAdClosed() {
                        try {
                            // Reset first because onTick left adTimerMillis near zero; without it
                            // the next timer would finish almost at once.
                            adTimerMillis = 30 * 1000;
                            startAdTimer();
                        }
                        catch (Exception e) {
                            try {
                                e.printStackTrace();
                            }
                            catch (Exception s) {
                                s.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                });
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }.start();
        adTimerRunning = true;
    }


    public TextView messageView;
    public Handler handler;
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Maps each bar item to its page index in setupViewPager's order: images 0, videos 1,
            // downloaded 2, Help 3, About 4. Returning false for any other id leaves that item
            // unselected.
            switch (item.getItemId()) {
                case R.id.videos:
                    viewPager.setCurrentItem(1);
                    return true;
                case R.id.images:
                    viewPager.setCurrentItem(0);
                    return true;
                case R.id.downloaded:
                    viewPager.setCurrentItem(2);
                    return true;
                case R.id.About:
                    viewPager.setCurrentItem(4);
                    return true;
                case R.id.Help:
                    viewPager.setCurrentItem(3);
                    return true;
            }
            return false;
        }

    };
    private ViewPager viewPager;


    private void setupViewPager(ViewPager viewPager) {
        // The order of the pages here fixes the indices used by navigationListener and by
        // onPageSelected.
        FragmentsAdapter adapter = new FragmentsAdapter(getSupportFragmentManager());
        adapter.addFragment(new ImageFragment());
        adapter.addFragment(new VideoFragment());
        adapter.addFragment(new RecentStoryFragment());
        adapter.addFragment(new HelpFragment());
        adapter.addFragment(new AboutFragment());
        viewPager.setAdapter(adapter);
    }

    private boolean isIntroShown(MainActivity mainActivity) {
        // A missing key reads as false, so the intro is shown until IntroActivity stores true.
        SharedPreferences settings = mainActivity.getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE);
        return settings.getBoolean("AppIntroduction",false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The intro is started on top of this activity and the setup below still runs, so
            // MainActivity is ready when the intro finishes; any exception here is swallowed and
            // this launch goes on without the intro.
            if(isIntroShown(MainActivity.this)==false){
                startActivity(new Intent(MainActivity.this, IntroActivity.class));
            }
        }
        catch (Exception e){
        }
        setContentView(R.layout.activity_main);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        try {
            mAdView.loadAd(adRequest);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        //Show Interstitial Ad
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest2);
                // The first interstitial is shown as soon as it loads, and closing it starts the
                // 30 s countdown that drives the later interstitials.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startAdTimer();
                        try {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AdRequest adRequest2 = new AdRequest.Builder().build();
                                    interstitialAd.loadAd(adRequest2);
                                }
                            },500);
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onAdLoaded() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                });

        interstitialAd.loadAd(new AdRequest.Builder().build());

        messageView = findViewById(R.id.message);
        final BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unchecks the item selected before, or item 0 on the first change, then checks
                // the item whose menu index equals the page index; this relies on the menu items
                // being in the same order as the pages.
                MenuItem item = navigation.getMenu().getItem(0);
                if (selectedMenuItem != null) {
                    item = selectedMenuItem;
                }
                item.setChecked(false);
                navigation.getMenu().getItem(position).setChecked(true);
                selectedMenuItem = navigation.getMenu().getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Attaching the adapter last means the page listener registered above is already in place.
        setupViewPager(viewPager);
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adTimer stays null until an interstitial has been closed, hence the check; only the
        // timer it currently refers to is cancelled.
        if (adTimer != null) {
            adTimer.cancel();
        }
    }
}
