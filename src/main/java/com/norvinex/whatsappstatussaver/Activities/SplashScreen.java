/*
 * Shows the splash layout and works out which manifest-declared permissions are still missing. It
 * reaches navigateToNext from one of three places: directly before Android M, from
 * requestPermissionsIfNeeded when nothing is missing, or from the permission result callback.
 * startTime is set in onCreate before any of these, so the delay in navigateToNext counts from
 * when the screen was created, not from when navigation was triggered.
 */
package com.norvinex.whatsappstatussaver.Activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.norvinex.statussaver.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

/**
 * First splash screen. Once every requested permission is granted, or the user has answered the
 * request for them, it opens SplashScreen1 no sooner than splashDelay ms after onCreate.
 */
public class SplashScreen extends Activity {

    private static final Random random = new Random();
    /**
     * Minimum time in ms between onCreate and the switch to SplashScreen1; time spent waiting for
     * a permission answer counts toward it.
     */
    private int splashDelay = 100;
    private long startTime = 0L;
    private TextView titleView = null;

    public int getSplashDelay() {
        return splashDelay;
    }

    public String[] getRequestedPermissions() {
        String[] perms = null;
        try {
            perms = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Returns an empty array when the package lookup fails or no permissions are declared, so
        // callers can loop without a null check; the clone gives the caller its own array, not the
        // one held by PackageInfo.
        return ((perms == null) ? new String[0] : perms.clone());
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);

        // Must be recorded before any navigation path runs, because navigateToNext subtracts it
        // from the current time.
        startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsIfNeeded();
        } else {
            navigateToNext();
        }
    }

    private void navigateToNext() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        long currTime = System.currentTimeMillis();
        // Example: 40 ms after onCreate this gives 100 - 40 = 60 ms; if a permission dialog was
        // answered at 5000 ms it gives -4900, which is clamped to 0 below so the next screen opens
        // at once.
        long remainingTime = getSplashDelay() - (currTime - startTime);
        remainingTime = remainingTime < 0 ? 0 : remainingTime;

        new android.os.Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs on the looper of the thread that created the Handler; finish removes this
                // screen so the back button does not return to it.
                startActivity(new Intent(SplashScreen.this, SplashScreen1.class));
                finish();
            }
        }, remainingTime);
    }

    private void requestPermissionsIfNeeded() {
        String[] notGranted = getMissingPermissions();
        // Navigates at once when nothing is missing. Otherwise it asks once, and the result goes on
        // whether or not each permission was granted.
        if (notGranted.length == 0) {
            // All permissions granted.
            navigateToNext();
        } else  if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            requestPermissions(notGranted, 1234);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private String[] getMissingPermissions() {
        Set<String> permissionList = new HashSet<>();
        // The set drops duplicate permission names before each one is checked.
        for (String p : getRequestedPermissions()) {
            permissionList.add(p);
        }

        Iterator<String> iter = permissionList.iterator();
        while(iter.hasNext()) {
            String p = iter.next();
            if (checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                iter.remove();
            }
        }

        return permissionList.toArray(new String[permissionList.size()]);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code sent in requestPermissionsIfNeeded is handled, and grantResults is
        // not read.
        if (requestCode == 1234) {
            navigateToNext();
        }
    }
}
