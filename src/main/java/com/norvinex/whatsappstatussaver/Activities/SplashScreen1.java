/*
 * Second splash screen with the same permission logic as SplashScreen, but it stays up for at
 * least three seconds and then opens MainActivity. Unlike SplashScreen, its result callback runs
 * requestPermissionsIfNeeded again, so it navigates only once the missing-permission list comes
 * back empty. Each refusal leads to another request for whatever is still missing.
 */
package com.norvinex.whatsappstatussaver.Activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.TextView;

import com.norvinex.statussaver.R;
import com.norvinex.whatsappstatussaver.MainActivity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public class SplashScreen1 extends AppCompatActivity {

    private static final Random random = new Random();
    /**
     * Minimum time on screen in ms, measured from onCreate.
     */
    private int splashDelay = 3000;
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

        // Gives an empty array instead of null on a failed lookup, so getMissingPermissions can
        // loop over the result directly.
        return ((perms == null) ? new String[0] : perms.clone());
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);

        startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsIfNeeded();
        } else {
            navigateToMain();
        }
    }

    private void navigateToMain() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        long currTime = System.currentTimeMillis();
        // Example: if 1200 ms have passed since onCreate, 3000 - 1200 = 1800 ms remain; if the
        // user spent 3500 ms on a dialog, the result of -500 is clamped to 0.
        long remainingTime = getSplashDelay() - (currTime - startTime);
        remainingTime = remainingTime < 0 ? 0 : remainingTime;

        new android.os.Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // finish drops this screen, so pressing back in MainActivity does not return to
                // the splash.
                startActivity(new Intent(SplashScreen1.this, MainActivity.class));
                finish();
            }
        }, remainingTime);
    }

    private void requestPermissionsIfNeeded() {
        String[] notGranted = getMissingPermissions();
        if (notGranted.length == 0) {
            // All permissions granted.
            navigateToMain();
        } else  if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            requestPermissions(notGranted, 1234);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private String[] getMissingPermissions() {
        Set<String> permissionList = new HashSet<>();
        for (String p : getRequestedPermissions()) {
            permissionList.add(p);
        }

        Iterator<String> iter = permissionList.iterator();
        while(iter.hasNext()) {
            String p = iter.next();
            // Removing through the iterator lets the set shrink while it is walked; calling
            // permissionList.remove here would make the iterator throw
            // ConcurrentModificationException.
            if (checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                iter.remove();
            }
        }

        return permissionList.toArray(new String[permissionList.size()]);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1234) {
            // Checks every permission again instead of reading grantResults, so the outcome
            // depends only on what the system reports as granted now.
            requestPermissionsIfNeeded();
        }
    }
}
