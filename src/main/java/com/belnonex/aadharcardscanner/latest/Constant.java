/*
 * String keys for the drawer rows, used as mStacks keys and as values of mCurrent in ActivityMain.
 */
package com.belnonex.aadharcardscanner.latest;

public class Constant {

    public static String NAV_SCAN="scan";
    public static String NAV_HISTORY="history";
    public static String NAV_SETTING="settings";
    public static String NAV_VERIFY="verify";
    public static String NAV_SHARE="share";
    public static String NAV_RATE="rate";
    public static String NAV_MORE="more";
    public static String NAV_PRIVACY="privacy";
}
