/*
 * Tests the main activity's drawer rows, back handling and rate prompt. Each test launches the app
 * through AppDriver and inspects the screens and the intents it starts. The rate test launches the
 * app several times in one test, so the launch count kept in AppPreferences builds up across
 * launches. launchRateDialog clears recorded dialogs before each launch and stores the new
 * activity in launched, so later steps can check what it started.
 */
package com.belnonex.aadharcardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.belnonex.aadharcardscanner.frags.Detail;
import com.belnonex.aadharcardscanner.frags.QRSettingsFragment;
import com.belnonex.aadharcardscanner.frags.QrHistoryFragment;
import com.belnonex.aadharcardscanner.frags.ScanFragment;
import com.belnonex.aadharcardscanner.latest.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The drawer's rows, Verify, back, and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * The web store page for this package. It is expected both in the share text and when no store
     * app can take the market link.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.belnonex.aadharcardscanner";

    @Test
    public void rateDialogOnThirdLaunchUntilRateIsChosen() {
        // The first two launches show nothing and the third shows the prompt.
        assertEquals(null, launchRateDialog());
        assertEquals(null, launchRateDialog());
        AlertDialog dialog = launchRateDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_app_message),
                shadowOf(dialog).getMessage().toString());

        // Ask later starts the count again: the third launch after it asks again
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppDriver.idle();
        assertEquals(null, launchRateDialog());
        assertEquals(null, launchRateDialog());
        dialog = launchRateDialog();

        // Rate opens the store and stops asking, even when the count comes round to three again
        ActivityMain activity = launched;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("market://details?id=com.belnonex.aadharcardscanner",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The count is reset to show that the prompt stops because of the rate flag, not because
        // of the count.
        AppPreferences.getInstance(activity).resetLaunchCount();
        for (int launch = 1; launch <= 3; launch++) {
            assertEquals(null, launchRateDialog());
        }
        // Launches are still counted after Rate; only the prompt stops.
        assertEquals(3, AppPreferences.getInstance(activity).getLaunchCount());
    }

    @Test
    public void actionRowsStartTheirIntents() {
        ActivityMain activity = AppDriver.launch().get();
        // Row 4 shares through a chooser that wraps an ACTION_SEND intent. Its text is the
        // share_data string, a space, then the store page.
        AppDriver.clickDrawerRow(activity, 4);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_data) + " " + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        AppDriver.clickDrawerRow(activity, 5);
        assertEquals("market://details?id=com.belnonex.aadharcardscanner", shadowOf(activity).getNextStartedActivity().getDataString());
        AppDriver.clickDrawerRow(activity, 6);
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", shadowOf(activity).getNextStartedActivity().getDataString());
        AppDriver.clickDrawerRow(activity, 7);
        assertEquals("https://studio.example/p/privacy-policy.html", shadowOf(activity).getNextStartedActivity().getDataString());
        // Rows 4 to 7 only start activities, so Scan stays in the container.
        assertTrue(AppDriver.shown(activity) instanceof ScanFragment);
    }

    @Test
    public void rateOpensWebStoreWhenNoStoreAppAnswers() {
        ActivityMain activity = AppDriver.launch().get();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // A browser is registered for plain http views and activity checking is turned on, so
        // starting an intent nothing can handle fails. The market link then has no taker, and the
        // rate row falls back to the web page.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        AppDriver.clickDrawerRow(activity, 5);
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void verifyRowsOpenTheirPages() {
        ActivityMain activity = AppDriver.launch().get();
        // Row 3 starts VerifyActivity instead of swapping fragments.
        AppDriver.clickDrawerRow(activity, 3);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), opened.getComponent().getClassName());

        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, opened).setup().get();
        int[] rows = {R.id.rlVerifyAadhaar, R.id.rlVerifyEmailMobileNumber, R.id.rlLockUnlockBiometrics, R.id.rlAadhaarLinking};
        // pages runs parallel to rows: the i-th row must open the i-th page under the same base
        // address.
        String[] pages = {"aadhaarverification", "verify-email-mobile", "biometric-lock", "bank-mapper"};
        for (int i = 0; i < rows.length; i++) {
            verify.findViewById(rows[i]).performClick();
            Intent page = shadowOf(verify).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("https://resident.uidai.gov.in/" + pages[i], page.getDataString());
        }
    }

    @Test
    public void backClosesDrawerThenReturnsToScanThenLeaves() {
        // Camera permission is granted so the Scan screen's scanner runs and can decode the card
        // later in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityMain activity = AppDriver.launch().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so it is open straight away.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // the drawer slides shut over the next frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll advances the drawer's closing slide now that time has passed.
        drawer.computeScroll();
        AppDriver.idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        AppDriver.clickDrawerRow(activity, 1);
        assertTrue(AppDriver.shown(activity) instanceof QrHistoryFragment);
        // Back from any screen other than Scan returns to Scan instead of leaving the app.
        activity.onBackPressed();
        assertTrue(AppDriver.shown(activity) instanceof ScanFragment);

        AppDriver.clickDrawerRow(activity, 2);
        assertTrue(AppDriver.shown(activity) instanceof QRSettingsFragment);
        activity.onBackPressed();
        assertTrue(AppDriver.shown(activity) instanceof ScanFragment);

        AppDriver.scan(activity, AppDriver.card("123456789012", "Asha Verma"));
        assertTrue(AppDriver.shown(activity) instanceof Detail);
        activity.onBackPressed();
        assertTrue(AppDriver.shown(activity) instanceof ScanFragment);
        assertFalse(activity.isFinishing());

        // Back on Scan, with the drawer shut, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private ActivityMain launched;

    /** Starts the app once more; returns the rate dialog when that start shows one. */
    private AlertDialog launchRateDialog() {
        // Recorded dialogs are cleared first, so a dialog from an earlier launch is not mistaken
        // for this launch's.
        ShadowAlertDialog.reset();
        launched = AppDriver.launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that exists but is not showing counts as no prompt.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
