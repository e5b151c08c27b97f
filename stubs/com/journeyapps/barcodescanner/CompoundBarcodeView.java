// Stand-in for CompoundBarcodeView of the customised zxing-android-embedded that the app was
// written against; no registry here serves that build. The scanner view: the camera preview
// (BarcodeView) with a status line over it.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CompoundBarcodeView extends FrameLayout {
    private final BarcodeView barcodeView;
    private final TextView statusView;

    public CompoundBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Builds only the preview and a status line; the library inflates a layout that also holds
        // a viewfinder overlay.
        barcodeView = new BarcodeView(context);
        statusView = new TextView(context);
        addView(barcodeView);
        addView(statusView);
    }

    public BarcodeView getBarcodeView() {
        return barcodeView;
    }

    public void setStatusText(String text) {
        statusView.setText(text);
    }

    public void setTorchOn() {
        barcodeView.setTorch(true);
    }

    public void setTorchOff() {
        barcodeView.setTorch(false);
    }
}
