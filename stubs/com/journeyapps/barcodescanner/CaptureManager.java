// Stand-in for CaptureManager of the customised zxing-android-embedded that the app was written
// against; no registry here serves that build (the served 3.6.0 lacks these members). It runs the
// scanner on a CompoundBarcodeView: the camera is open between onResume and onPause, and once
// decode() has been called the next frame holding a barcode is decoded with zxing core and handed
// to the listener as an Intent with the SCAN_RESULT extras, with a beep and a vibration when set.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.camera.CustomScanListener;

import java.util.Map;

public class CaptureManager {
    private static final long VIBRATE_MILLIS = 200L;
    private final Activity activity;
    private final CompoundBarcodeView barcodeView;
    private CustomScanListener listener;
    private boolean decoding;
    private boolean beep;
    private boolean vibrate;

    public CaptureManager(Activity activity, CompoundBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
        barcodeView.getBarcodeView().setFrameListener(this::onPreviewFrame);
    }

    /**
     * The app starts the scanner from its own launcher intent, which carries no scan options, so
     * there is nothing to read: every format zxing knows is tried.
     */
    public void initializeFromIntent(Intent intent) {
    }

    /**
     * Looks for one barcode: the first frame that holds one gives the result, then decoding stops.
     */
    public void decode() {
        decoding = true;
    }

    public void setAutoFocus(boolean autoFocus) {
        barcodeView.getBarcodeView().getCameraSettings().setAutoFocusEnabled(autoFocus);
    }

    public void setIsBeep(boolean beep) {
        this.beep = beep;
    }

    public void setIsVibrateOnScanned(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setOnScannedListner(CustomScanListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        barcodeView.getBarcodeView().resume();
    }

    public void onPause() {
        barcodeView.getBarcodeView().pause();
    }

    public void onDestroy() {
        decoding = false;
        barcodeView.getBarcodeView().pause();
    }

    /**
     * A scan keeps no state that outlives the screen, so nothing is saved.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    private void onPreviewFrame(Bitmap frame) {
        if (!decoding) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            // Decodes the whole picture on the calling thread, while the library decodes a cropped
            // preview area on its own decoder thread.
            result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return;
        }
        decoding = false;
        if (beep) {
            // A generated tone here; the library's BeepManager plays a bundled beep sound instead.
            ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
            toneGenerator.release();
        }
        if (vibrate) {
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_MILLIS);
        }
        if (listener != null) {
            listener.OnGetScanned(resultIntent(result));
        }
    }

    private static Intent resultIntent(Result result) {
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", result.getText());
        intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
        if (result.getRawBytes() != null) {
            intent.putExtra("SCAN_RESULT_BYTES", result.getRawBytes());
        }
        Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
        if (metadata != null) {
            if (metadata.containsKey(ResultMetadataType.ORIENTATION)) {
                intent.putExtra("SCAN_RESULT_ORIENTATION", ((Number) metadata.get(ResultMetadataType.ORIENTATION)).intValue());
            }
            if (metadata.containsKey(ResultMetadataType.ERROR_CORRECTION_LEVEL)) {
                intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
            }
        }
        return intent;
    }
}
