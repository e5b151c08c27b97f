/*
 * Starts ActivityMain the way the system launcher would, then drives it as a user: through drawer
 * clicks, and through pictures handed to the scanner in place of a camera. After each step it
 * idles the main looper, so fragment transactions and other posted work finish before a test
 * inspects the screen. Tests read the current screen with shown, which finds the fragment in the
 * tab content container, and check results against the fixed card XML that card builds.
 */
package com.belnonex.aadharcardscanner;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belnonex.aadharcardscanner.latest.ActivityMain;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way Android does, from the launcher activity that the manifest names, and
 * works its screens as a user would.
 */
final class AppDriver {

    private AppDriver() {
    }

    @SuppressWarnings("unchecked")
    static ActivityController<ActivityMain> launch() {
        // Limiting the query to this app's package makes resolveActivity return the manifest's own
        // launcher entry and no other app's.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        try {
            // The class is loaded by the name the manifest gives. The unchecked cast assumes that
            // class is ActivityMain.
            Class<ActivityMain> activity = (Class<ActivityMain>) Class.forName(info.activityInfo.name);
            // setup runs the activity through create, start, postCreate, resume and visible. idle
            // then drains the work those callbacks posted.
            ActivityController<ActivityMain> controller = Robolectric.buildActivity(activity, launcher).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        // Runs every task due now on the main looper. Without this, fragment commits and other
        // posted work would still be waiting when a test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(ActivityMain activity) {
        idle();
        // Idling first lets any pending fragment replace commit, so the fragment returned is the
        // one now shown.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }

    static List<String> drawerTitles(ActivityMain activity) {
        RecyclerView rows = activity.findViewById(R.id.rvnavigation);
        List<String> titles = new ArrayList<>();
        // Only rows the RecyclerView has laid out as children are read, so rows outside the view
        // are missing from the list.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_navigation_item)).getText().toString());
        }
        return titles;
    }

    static void clickDrawerRow(ActivityMain activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.rvnavigation);
        // The row must already be laid out, because findViewHolderForAdapterPosition returns null
        // for a row that is not.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Hands a picture of a QR code holding text to the camera of the Scan screen. */
    static void scan(ActivityMain activity, String text) {
        showToCamera(activity, qr(text));
    }

    static void showToCamera(ActivityMain activity, Bitmap picture) {
        CompoundBarcodeView scanner = shown(activity).getView().findViewById(R.id.zxing_barcode_scanner);
        // The picture goes straight to the barcode view as a preview frame, so decoding happens
        // without a camera. idle then lets the decoded result reach the screen.
        scanner.getBarcodeView().previewFrame(picture);
        idle();
    }

    static Bitmap qr(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            // The bitmap is sized from the matrix rather than from the requested 400, so it
            // matches whatever size the writer returns.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Set modules become opaque black and all others opaque white, one pixel per
                    // matrix cell.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            throw new AssertionError(e);
        }
    }

    static String card(String uid, String name) {
        // Only uid and name vary; every other attribute is fixed, and the other tests compare the
        // screens and the share text against those fixed values. Both values are inserted without
        // escaping, so they must not contain quotes or ampersands.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"" + uid + "\" name=\"" + name
                + "\" gender=\"F\" dob=\"12/05/1990\" co=\"D/O Ravi Verma\" street=\"MG Road\" lm=\"Near Park\" vtc=\"Rampur\""
                + " po=\"Rampur\" dist=\"Lucknow\" subdist=\"Lucknow\" state=\"Uttar Pradesh\" pc=\"226001\"/>";
    }
}
