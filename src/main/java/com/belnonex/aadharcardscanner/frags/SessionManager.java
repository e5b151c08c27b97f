/*
 * Wraps one private SharedPreferences file, named by the app_name string resource, for string and
 * boolean settings such as the scanner toggles and torch state that ScanFragment reads. Every
 * write method commits right after putting its value.
 */
package com.belnonex.aadharcardscanner.frags;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnonex.aadharcardscanner.R;

import java.util.HashMap;

public class SessionManager {
    /**
     * Static, so each new instance replaces the context held for all instances.
     */
    static Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    public static final String KEY_AUTOFOCUS = "isautofocus";
    public static final String KEY_INVERTSCAN = "isinvert";
    public static final String KEY_BEEP = "isbeep";
    public static final String KEY_VIBRATE = "isvibrate";
    public static final String KEY_COPYTOCLIPBOARD = "isCopyclipboard";
    public static final String KEY_FLASHSTATE="flashstate";

    public SessionManager(Context context) {
        _context = context;
        String PREF_NAME = _context.getResources().getString(R.string.app_name);
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Puts every map entry as a string and commits them all together in one call.
     */
    public void createLoginSession(HashMap<String, String> UserDetail) {
        for (String key : UserDetail.keySet()) {
            editor.putString(key, UserDetail.get(key));
        }
        editor.commit();

    }

    public String getUserDetailsbyKey(String Key) {
        return getUserDetailsbyKey(Key, "");
    }

    public String getUserDetailsbyKey(String Key, String DefaultValue) {
        String returnvalue = "";
        // A missing key returns the caller's default; the one-argument overload passes an empty
        // default.
        if (pref.contains(Key))
            returnvalue = pref.getString(Key, DefaultValue);
        else
            returnvalue = DefaultValue;
        return returnvalue;
    }

    public void storeKey(String key, String Value) {
        editor.putString(key, Value);
        editor.commit();

    }

    public boolean getBooleanUserDetailsByKey(String Key) {
        return getBooleanUserDetailsByKey(Key, false);
    }

    /**
     * Unlike the string getter, this relies on getBoolean's own default for a missing key; the
     * one-argument overload defaults to false.
     */
    public boolean getBooleanUserDetailsByKey(String Key, boolean DefaultValue) {
        return pref.getBoolean(Key, DefaultValue);
    }

    public void UpdateDetailsByKey(String Key, String Value) {
        editor.putString(Key, Value);
        editor.commit();
    }

    public void UpdateBooleanDetailsByKey(String Key, boolean Value) {
        editor.putBoolean(Key, Value);
        editor.commit();
    }
}
