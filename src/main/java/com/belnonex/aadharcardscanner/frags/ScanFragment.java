/*
 * Hosts a camera barcode scanner that reads Aadhaar QR codes, stores the parsed card fields and
 * opens a Detail fragment for each scan. onCreateView inflates the layout once, then checks camera
 * permission. initScanner runs either at once or later from onRequestPermissionsResult, and it
 * builds the CaptureManager that the lifecycle callbacks forward to once it exists. Each scan goes
 * through GetIntentResultFromIntent into a User and then to showads, which either shows a loaded
 * interstitial (whose close handler pushes Detail) or pushes Detail directly. Scanner options and
 * the torch state come from SessionManager preferences.
 */
package com.belnonex.aadharcardscanner.frags;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.zxing.integration.android.IntentResult;
import com.belnonex.aadharcardscanner.DBHandler;
import com.belnonex.aadharcardscanner.R;
import com.belnonex.aadharcardscanner.User;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.camera.CustomScanListener;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ScanFragment extends Base implements View.OnClickListener {
    /**
     * Created only by initScanner, so it stays null until camera permission is granted; that is
     * why every lifecycle forwarder below checks it for null.
     */
    CaptureManager capture;
    CompoundBarcodeView barcodeScannerView;
    InterstitialAd mInterstitialAd;
    DBHandler databaseHelper;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 229;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so binding, the DBHandler and the scanner view
        // lookup happen once; the permission check and ad load below still run on every call.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.scan, container, false);
            ButterKnife.bind(this, mainView);
            databaseHelper = new DBHandler(mActivity);
            barcodeScannerView = mainView.findViewById(R.id.zxing_barcode_scanner);

        }
        try {
            camerapermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setHasOptionsMenu(true);

        // A new interstitial is created and starts loading on every call; showads only displays it
        // if loading has finished by the time a scan arrives.
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        return mainView;
    }

    private void initScanner() {
        // Camera-level autofocus is switched off here; whether CaptureManager autofocuses is
        // decided below from the stored preference.
        barcodeScannerView.getBarcodeView().getCameraSettings().setAutoFocusEnabled(false);
        barcodeScannerView.getBarcodeView().setDrawingCacheEnabled(true);
        barcodeScannerView.setStatusText("");
        capture = new CaptureManager(mActivity, barcodeScannerView);
        capture.initializeFromIntent(mActivity.getIntent());
        // Starts decoding; each result is delivered through the listener registered below.
        capture.decode();

        // Autofocus, beep and vibration each default to on when the preference has never been
        // stored.
        if (session.getBooleanUserDetailsByKey(SessionManager.KEY_AUTOFOCUS, true)) {
            capture.setAutoFocus(true);
        } else {
            capture.setAutoFocus(false);
        }
        if (session.getBooleanUserDetailsByKey(SessionManager.KEY_BEEP, true)) {
            capture.setIsBeep(true);
        } else {
            capture.setIsBeep(false);
        }
        if (session.getBooleanUserDetailsByKey(SessionManager.KEY_VIBRATE, true)) {
            capture.setIsVibrateOnScanned(true);
        } else {
            capture.setIsVibrateOnScanned(false);
        }

        capture.setOnScannedListner(new CustomScanListener() {
            @Override
            public void OnGetScanned(Intent data) {
                // Turns the scan intent into an IntentResult and then a User, which is serialized
                // into the Detail fragment's arguments under "qrmodel".
                final IntentResult result = GetIntentResultFromIntent(data);
                result.setTimestamp(System.currentTimeMillis());
                Log.e("Result", "" + result.getFormatName());
                final User qr = new User();
                qr.setQr_content(result.getContents());
                qr.setQr_format(result.getFormatName());
                qr.setQr_date(result.getTimestamp());
                qr.setQr_image(result.getBarcodeImagePath());
                Bundle detail = new Bundle();
                detail.putSerializable("qrmodel", qr);
                final Detail detailFragment = new Detail();
                detailFragment.setArguments(detail);
                // With no ad loaded, Detail is pushed right away; otherwise the ad is shown, and
                // the close handler below pushes Detail and requests the next ad.
                showads(mActivity.mCurrent, detailFragment, 1, true);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        mActivity.pushFragments(mActivity.mCurrent, detailFragment, 1, true);
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }
                });


                databaseHelper = new DBHandler(getActivity());
                // Parse the Aadhaar QR XML and store the card fields
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    // Namespace processing is off, so attributes are looked up below with a null
                    // namespace.
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    parser.setInput(new StringReader(qr.getQr_content()));
                    // Walks the pull events up to the end of the document. Only a
                    // PrintLetterBarcodeData start tag stores a row; all other events are just
                    // logged. A missing attribute gives null for that column.
                    for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                        if (eventType == XmlPullParser.START_DOCUMENT) {
                            Log.d("Aadhar code", "Start document");
                            Log.d("Aadhar code", "Text " + parser.getText());
                        } else if (eventType == XmlPullParser.START_TAG && "PrintLetterBarcodeData".equals(parser.getName())) {
                            // The card fields are passed by position, followed by the tag name and
                            // the current time, so their order must match the parameter order of
                            // insertQRScanResult.
                            databaseHelper.insertQRScanResult(parser.getAttributeValue(null, "uid"),
                                    parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "gender"),
                                    parser.getAttributeValue(null, "dob"), parser.getAttributeValue(null, "street"),
                                    parser.getAttributeValue(null, "lm"), parser.getAttributeValue(null, "vtc"),
                                    parser.getAttributeValue(null, "dist"), parser.getAttributeValue(null, "state"),
                                    parser.getAttributeValue(null, "pc"), parser.getAttributeValue(null, "subdist"),
                                    parser.getName(), System.currentTimeMillis());
                        } else if (eventType == XmlPullParser.END_TAG) {
                            Log.d("Aadhar code", "End tag " + parser.getName());
                        } else if (eventType == XmlPullParser.TEXT) {
                            Log.d("Aadhar code", "Text " + parser.getText());
                        }
                    }
                } catch (XmlPullParserException e) {
                    // Malformed content stops parsing here with no further row stored; Detail has
                    // already been scheduled above, so it is shown regardless.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public Bitmap getScreen(View vtemp) {
        // Turns on the view's drawing cache and returns the cached bitmap of the view.
        vtemp.setDrawingCacheEnabled(true);
        return vtemp.getDrawingCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (capture != null) {
            capture.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (capture != null) {
            capture.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (capture != null) {
            capture.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets CaptureManager save its own state in the same bundle as the fragment's state.
        if (capture != null) {
            capture.onSaveInstanceState(outState);
        }
    }

    private void camerapermission(){
        // Runtime permission checks apply from API 23 on; on older versions the camera permission
        // is granted at install, so the scanner starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mActivity.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives asynchronously in onRequestPermissionsResult, which starts
                // the scanner if the permission was granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                initScanner();
            }
        } else {
            initScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                // Only one permission is requested, so only the first result is checked; an empty
                // result from a cancelled request, or a denial, leaves the scanner unstarted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initScanner();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so clicks routed here have no effect.
        int id = v.getId();
        switch (id) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    // This method is called whenever an item in your options menu is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.scan:
                // The stored flash state defaults to off. On the first tap false is read, so true
                // is stored, the icon is swapped and the torch turns on; the next tap reverses all
                // three.
                boolean flash_state_on = session.getBooleanUserDetailsByKey(SessionManager.KEY_FLASHSTATE, false);
                if (flash_state_on == false) {
                    item.setIcon(R.drawable.ic_camera_flash_off);
                    session.UpdateBooleanDetailsByKey(SessionManager.KEY_FLASHSTATE, true);
                    barcodeScannerView.setTorchOn();
                } else {
                    item.setIcon(R.drawable.ic_camera_flash_on);
                    session.UpdateBooleanDetailsByKey(SessionManager.KEY_FLASHSTATE, false);
                    barcodeScannerView.setTorchOff();
                }
                break;
        }

        // The scan item also falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public IntentResult GetIntentResultFromIntent(Intent intent) {
        // Reads the extras under the scanner's result keys; a missing string or byte-array extra
        // comes back as null.
        String contents = intent.getStringExtra("SCAN_RESULT");
        String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
        byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
        // Integer.MIN_VALUE marks an absent orientation and becomes null; for example, no extra
        // gives null, while 90 stays 90.
        int intentOrientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
        Integer orientation = (intentOrientation == Integer.MIN_VALUE) ? null : intentOrientation;
        String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
        String barcodeImagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");
        return new IntentResult(contents, formatName, rawBytes, orientation, errorCorrectionLevel, barcodeImagePath);
    }

    /**
     * hometab, animate and replace are only used when no ad is loaded; when an ad is shown,
     * navigation waits for the close callback set in the scan listener.
     */
    public void showads(String hometab, Fragment fragment, int animate, boolean replace) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mActivity.pushFragments(hometab, fragment, animate, replace);
        }
    }
}
