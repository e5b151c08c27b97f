/*
 * Launches the main activity under Robolectric and prints the drawer's row titles and the first
 * fragment shown. It then checks that the eight titles come in this order, that each laid-out row
 * has an icon, that ScanFragment is shown first and that one launch was counted.
 */
package com.belnonex.aadharcardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.belnonex.aadharcardscanner.frags.ScanFragment;
import com.belnonex.aadharcardscanner.latest.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Starts the app from its launcher activity and prints the first screen: the README's start
 * command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsDrawerAndScanScreen() {
        ActivityMain activity = AppDriver.launch().get();
        Fragment screen = AppDriver.shown(activity);
        System.out.println("Drawer rows: " + AppDriver.drawerTitles(activity));
        System.out.println("Screen in @android:id/tabcontent: " + screen.getClass().getSimpleName());

        assertEquals(Arrays.asList("Scan", "History", "Settings", "Verify", "Share", "Rate", "More", "Privacy"),
                AppDriver.drawerTitles(activity));
        RecyclerView rows = activity.findViewById(R.id.rvnavigation);
        // getChildCount covers only the rows the RecyclerView has laid out, so rows scrolled off
        // screen are never checked here.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertNotNull(((ImageView) rows.getChildAt(i).findViewById(R.id.iv_navigation_icon)).getDrawable());
        }
        assertTrue(screen instanceof ScanFragment);
        // Exactly 1 holds only if AppPreferences starts empty for this test and the single launch
        // above was counted once.
        assertEquals(1, AppPreferences.getInstance(activity).getLaunchCount());
    }
}
