/*
 * Tests the scan path, from camera picture to stored row. AppDriver encodes card XML as a QR
 * picture and feeds it to the Scan screen. The tests then check the Detail screen, the clipboard,
 * the database, sharing, the torch menu item, and how the Settings switches change the next scan.
 * Camera permission is granted before each test; the permission test denies it again first.
 */
package com.belnonex.aadharcardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Switch;
import android.widget.TextView;

import com.belnonex.aadharcardscanner.frags.Detail;
import com.belnonex.aadharcardscanner.frags.QRSettingsFragment;
import com.belnonex.aadharcardscanner.frags.ScanFragment;
import com.belnonex.aadharcardscanner.frags.SessionManager;
import com.belnonex.aadharcardscanner.latest.ActivityMain;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.List;

/** Scanning a card: the Detail screen, its actions, the torch and the scanner settings. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Two cards with different uids and names; every other field comes from AppDriver.card's fixed
     * values.
     */
    private static final String ASHA = AppDriver.card("123456789012", "Asha Verma");
    private static final String RAVI = AppDriver.card("987654321098", "Ravi Kumar");

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void twoCardsInARowGiveTwoDetailScreensAndTwoRows() {
        ActivityMain activity = AppDriver.launch().get();

        AppDriver.scan(activity, ASHA);
        assertTrue(AppDriver.shown(activity) instanceof Detail);
        assertEquals("Asha Verma", text(activity, R.id.txtName));
        assertEquals("123456789012", text(activity, R.id.txtUiD));
        assertEquals("Near Park", text(activity, R.id.txtAddress));
        assertEquals("226001", text(activity, R.id.txtPinCode));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A scan also copies the uid to the clipboard and confirms it with a toast.
        assertEquals("123456789012", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copiedtoclipboard), ShadowToast.getTextOfLatestToast());

        // Cancel returns to Scan, which must then accept a second card.
        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(AppDriver.shown(activity) instanceof ScanFragment);
        AppDriver.scan(activity, RAVI);
        assertEquals("Ravi Kumar", text(activity, R.id.txtName));

        List<User> rows = new DBHandler(activity).getData();
        // Rows come back newest first: index 0 is the second scan and index 1 the first, with its
        // district stored as well.
        assertEquals(2, rows.size());
        assertEquals("Ravi Kumar", rows.get(0).getName());
        assertEquals("123456789012", rows.get(1).getuId());
        assertEquals("Lucknow", rows.get(1).getAADHAR_DIST_ATTR());
        // the card's fields stay out of the system log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // When the check fails, the message names the log line that broke it.
            assertFalse(item.msg, item.msg.contains("123456789012") || item.msg.contains("Asha Verma"));
        }
    }

    @Test
    public void pictureWithoutQrCodeGivesNothing() {
        ActivityMain activity = AppDriver.launch().get();
        Bitmap blank = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // An all-white picture holds no code at all.
        blank.eraseColor(0xFFFFFFFF);
        AppDriver.showToCamera(activity, blank);

        assertTrue(AppDriver.shown(activity) instanceof ScanFragment);
        assertTrue(new DBHandler(activity).getData().isEmpty());
        // the scanner still waits for a code
        AppDriver.scan(activity, ASHA);
        assertTrue(AppDriver.shown(activity) instanceof Detail);
    }

    @Test
    public void xmlWithoutPrintLetterBarcodeDataIsShownButNotStored() {
        ActivityMain activity = AppDriver.launch().get();
        // XML with a different root element still opens Detail, but its fields stay empty and
        // nothing is stored.
        AppDriver.scan(activity, "<?xml version=\"1.0\"?><Other uid=\"1\" name=\"Nobody\"/>");

        assertTrue(AppDriver.shown(activity) instanceof Detail);
        assertEquals("", text(activity, R.id.txtName));
        assertTrue(new DBHandler(activity).getData().isEmpty());
    }

    @Test
    public void scannerWaitsForCameraPermission() {
        // Permission is denied before launch, so the Scan screen starts without the camera and
        // asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<ActivityMain> controller = AppDriver.launch();
        ActivityMain activity = controller.get();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Without permission, the picture is ignored and Scan stays shown.
        AppDriver.scan(activity, ASHA);
        assertTrue(AppDriver.shown(activity) instanceof ScanFragment);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanFragment scan = (ScanFragment) AppDriver.shown(activity);
        // 0 is PackageManager.PERMISSION_GRANTED. The fragment is told directly, as the system
        // would tell it once the user agrees.
        scan.onRequestPermissionsResult(ScanFragment.REQUEST_CAMERA_PERMISSION,
                new String[]{Manifest.permission.CAMERA}, new int[]{0});
        // the permission dialog pauses the screen; closing it resumes the screen
        controller.pause().resume();
        AppDriver.scan(activity, ASHA);
        assertTrue(AppDriver.shown(activity) instanceof Detail);
    }

    @Test
    public void detailSharesShownFieldsAsText() {
        ActivityMain activity = AppDriver.launch().get();
        AppDriver.scan(activity, ASHA);
        // Share on Detail sends the shown fields as plain text, one label and value per line, from
        // name down to city.
        activity.findViewById(R.id.btnShare).performClick();

        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        String body = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Name : Asha Verma\nUID : 123456789012\nGender : F\n"));
        assertTrue(body, body.endsWith("State : Uttar Pradesh\nPincode : 226001\nCity : Lucknow"));
    }

    @Test
    public void torchItemTurnsTorchOnThenOff() {
        ActivityMain activity = AppDriver.launch().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The torch is the toolbar item with id scan. Its icon shows the flash-off drawable while
        // the torch is on.
        MenuItem torch = toolbar.getMenu().findItem(R.id.scan);
        BarcodeView camera = camera(activity);
        SessionManager session = new SessionManager(activity);

        // Each tap flips three things together: the camera torch, the stored KEY_FLASHSTATE flag
        // and the icon.
        toolbar.getMenu().performIdentifierAction(R.id.scan, 0);
        assertTrue(camera.isTorchOn());
        assertTrue(session.getBooleanUserDetailsByKey(SessionManager.KEY_FLASHSTATE));
        assertEquals(R.drawable.ic_camera_flash_off, shadowOf(torch.getIcon()).getCreatedFromResId());

        toolbar.getMenu().performIdentifierAction(R.id.scan, 0);
        assertFalse(camera.isTorchOn());
        assertFalse(session.getBooleanUserDetailsByKey(SessionManager.KEY_FLASHSTATE));
        assertEquals(R.drawable.ic_camera_flash_on, shadowOf(torch.getIcon()).getCreatedFromResId());
    }

    @Test
    public void scannerUsesStoredSettings() {
        ActivityMain activity = AppDriver.launch().get();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // With nothing stored, autofocus, beep and vibrate are all on.
        assertTrue(camera(activity).getCameraSettings().isAutoFocusEnabled());
        AppDriver.scan(activity, ASHA);
        // The beep plays one tone per scan; the count is checked again after the second scan.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertTrue(shadowOf(vibrator).isVibrating());

        // turn autofocus and vibrate off on the Settings screen, then come back to Scan
        activity.findViewById(R.id.btnCancel).performClick();
        AppDriver.clickDrawerRow(activity, 2);
        assertTrue(AppDriver.shown(activity) instanceof QRSettingsFragment);
        ((Switch) activity.findViewById(R.id.swAutofocus)).setChecked(false);
        ((Switch) activity.findViewById(R.id.swVibrate)).setChecked(false);
        AppDriver.clickDrawerRow(activity, 0);
        // The vibrator record is reset so only the next scan is judged.
        shadowOf(vibrator).reset();

        // Autofocus is now off, so returning to Scan has read the stored settings again.
        assertFalse(camera(activity).getCameraSettings().isAutoFocusEnabled());
        AppDriver.scan(activity, RAVI);
        assertTrue(AppDriver.shown(activity) instanceof Detail);
        // Beep is still on, so the tone count rises to 2. Vibrate was turned off, so no vibration
        // follows.
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    private static BarcodeView camera(ActivityMain activity) {
        // Reaches the BarcodeView inside the compound view, which holds the torch state and the
        // camera settings.
        return ((CompoundBarcodeView) activity.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
    }

    private static String text(ActivityMain activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
