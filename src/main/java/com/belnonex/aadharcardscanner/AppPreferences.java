/*
 * Keeps the two values the rate prompt depends on: how many times the app has launched, and
 * whether to keep asking. Every getInstance call builds a new wrapper, but all of them read and
 * write the same private preferences file, so a value written through one is seen by any other.
 */
package com.belnonex.aadharcardscanner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Launch count and rate flag behind the rate dialog, kept in their own SharedPreferences file so
 * they last from one start to the next.
 */
public class AppPreferences {
    private static final String PREF_NAME = "app_preferences";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_APP_RATE = "app_rate";
    SharedPreferences pref;

    private AppPreferences(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    /**
     * Reads the stored count, which is 0 when nothing is stored, and writes one more. commit
     * writes before it returns, so a read straight after sees the new value.
     */
    public void incrementLaunchCount() {
        pref.edit().putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1).commit();
    }

    public int getLaunchCount() {
        return pref.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void resetLaunchCount() {
        pref.edit().putInt(KEY_LAUNCH_COUNT, 0).commit();
    }

    /**
     * True until the user chooses Rate.
     */
    public boolean getAppRate() {
        return pref.getBoolean(KEY_APP_RATE, true);
    }

    public void setAppRate(boolean appRate) {
        pref.edit().putBoolean(KEY_APP_RATE, appRate).commit();
    }
}
