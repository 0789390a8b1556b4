/*
 * Names the preferences file; the tests read the intro's AppIntroduction flag from it.
 */
package com.norvinex.whatsappstatussaver.constants;

public class AppConstants {

    /**
     * The preference file that MainActivity and IntroActivity share.
     */
    public static final String PREFS_NAME = "StatusSaverPrefs";
}
