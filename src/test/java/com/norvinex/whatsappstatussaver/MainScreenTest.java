/*
 * Checks the main screen after the full launch in StartTest.start: the intro is started only until
 * its done button stores the flag, the bottom items and pager pages stay in step in both
 * directions, Help and About show their strings, and ads load on a timer. Ad activity is counted
 * through the log lines that the ad stubs write under the Ads tag. Delays are tested by advancing
 * the main looper's clock, so no test really waits.
 */
package com.norvinex.whatsappstatussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinex.statussaver.R;
import com.norvinex.whatsappstatussaver.Activities.IntroActivity;
import com.norvinex.whatsappstatussaver.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The first-run intro, the bottom bar and its pages, and the ads of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void introShowsOnFirstStartUntilDoneIsPressed() throws Exception {
        MainActivity main = StartTest.start();
        // getNextStartedActivity pops the intent, so the intro must be the first activity that
        // MainActivity starts.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        ViewPager slides = intro.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        assertEquals(3, slides.getAdapter().getCount());
        // With skip hidden, done is the only way out of the intro.
        assertFalse(intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).isShown());
        slides.setCurrentItem(2);
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertTrue(intro.isFinishing());
        // The default is false, so this passes only if done wrote true into the shared file.
        assertTrue(intro.getSharedPreferences(AppConstants.PREFS_NAME, 0).getBoolean("AppIntroduction", false));

        // A second main screen started now must launch nothing, showing that the stored flag stops
        // the intro.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void bottomItemsAndPagesFollowEachOther() throws Exception {
        MainActivity main = StartTest.start();
        ViewPager pager = main.findViewById(R.id.viewpager);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // In menu order, so an index here is both the menu position and the page number.
        int[] items = {R.id.images, R.id.videos, R.id.downloaded, R.id.Help, R.id.About};
        // Going from the last item down means each click moves the pager off the page it was on.
        for (int page = items.length - 1; page >= 0; page--) {
            main.findViewById(items[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        // Starts at 1 so that page - 1 exists; moving the pager must check its item and uncheck
        // the one before.
        for (int page = 1; page < items.length; page++) {
            pager.setCurrentItem(page);
            assertTrue(navigation.getMenu().getItem(page).isChecked());
            assertFalse(navigation.getMenu().getItem(page - 1).isChecked());
        }
    }

    @Test
    public void helpAndAboutShowTheirText() throws Exception {
        MainActivity main = StartTest.start();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // With the pager's default offscreen limit of one, showing page 4 and idling creates pages
        // 3 and 4, so both have views to read.
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.help_text), pageText(pager, 3));
        assertEquals(main.getString(R.string.about_text), pageText(pager, 4));
    }

    private static String pageText(ViewPager pager, int page) {
        // instantiateItem gives back the fragment already made for the page, so its view is the
        // one on screen.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return ((TextView) ((ViewGroup) fragment.getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void adsLoadAtStartAndAgainThirtySecondsAfterTheInterstitialCloses() throws Exception {
        StartTest.start();
        assertEquals(1, adLogs("started"));
        assertEquals(1, adLogs("banner loaded"));
        assertEquals(1, adLogs("interstitial shown"));

        ShadowLog.clear();
        // No banner after 29 seconds but exactly one after the 30th shows a 30-second wait,
        // counted from the interstitial that the stub closes at once during start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(0, adLogs("banner loaded"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, adLogs("banner loaded"));
        assertEquals(1, adLogs("interstitial shown"));
    }

    @Test
    public void closedMainScreenLoadsNoMoreAds() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is destroyed before the 30 seconds pass, so a banner afterwards would mean
        // the pending reload still ran.
        main.pause().stop().destroy();
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, adLogs("banner loaded"));
    }

    private static int adLogs(String what) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            // Matched by prefix, so "started" also counts the line that carries the app id.
            if (item.msg.startsWith(what)) {
                count++;
            }
        }
        return count;
    }
}
