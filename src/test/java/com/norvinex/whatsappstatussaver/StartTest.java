/*
 * Launches the app as a user would: SplashScreen asks for permissions, answer hands back the
 * dialog's result, looper time passes, and next builds each following activity from the intent it
 * started. start chains these into the whole path to MainActivity, and the other test classes use
 * it as their setup. The waits of 100 and 3000 milliseconds are advanced on the main looper's
 * clock before each hand-over.
 */
package com.norvinex.whatsappstatussaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.norvinex.whatsappstatussaver.Activities.SplashScreen;
import com.norvinex.whatsappstatussaver.Activities.SplashScreen1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: the launcher asks for the permissions, then goes through SplashScreen1 to
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the activity that the given one started, as the system would. */
    static Activity next(Activity activity) throws ClassNotFoundException {
        // The intent is popped, so each started activity can be taken once; if nothing was started
        // the null intent throws NullPointerException on the next line.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent is passed on so the new activity sees the same extras; asSubclass throws if
        // the named class isn't an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Answers the activity's permission request as the system's dialog does: grants the first
     * {@code allowed} permissions and refuses the rest.
     */
    static void answer(Activity activity, int allowed) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // With allowed 2 and two names both are granted; with 1 the second is refused.
            if (i < allowed) {
                // Granting on the application makes later permission checks agree with the answer;
                // granted entries stay 0, which is PERMISSION_GRANTED.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i]);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Starts the app from its launcher with the permissions allowed, and returns MainActivity. */
    static MainActivity start() throws ClassNotFoundException {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        answer(splash, 2);
        // Lets SplashScreen's wait before starting the next screen run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity splash1 = next(splash);
        assertEquals(SplashScreen1.class, splash1.getClass());
        // Covers SplashScreen1's wait before it starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return (MainActivity) next(splash1);
    }

    @Test
    public void allowedPermissionsLeadToMainActivity() throws ClassNotFoundException {
        MainActivity main = start();
        assertEquals(MainActivity.class, main.getClass());
    }

    @Test
    public void refusedPermissionStillLeadsOn() throws ClassNotFoundException {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The second permission is refused, yet the next screen must still be SplashScreen1.
        answer(splash, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SplashScreen1.class, next(splash).getClass());
    }
}
