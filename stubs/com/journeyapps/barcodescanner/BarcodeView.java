// Stand-in for the camera preview of zxing-android-embedded. A camera is a device, so this is a
// plain stand-in: it keeps the camera settings and the torch, is open between resume() and
// pause(), and takes a picture handed to it with previewFrame as the frame the camera sees.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.function.Consumer;

public class BarcodeView extends View {
    private final CameraSettings cameraSettings = new CameraSettings();
    private boolean torchOn;
    private boolean previewActive;
    private Consumer<Bitmap> frameListener;

    public BarcodeView(Context context) {
        super(context);
    }

    public CameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    void setTorch(boolean on) {
        // Only records the flag here; the library switches the camera's torch.
        torchOn = on;
    }

    void setFrameListener(Consumer<Bitmap> frameListener) {
        this.frameListener = frameListener;
    }

    void resume() {
        // Only sets a flag here; the library's resume() opens the camera.
        previewActive = true;
    }

    void pause() {
        previewActive = false;
    }

    /**
     * The camera sees this picture; while the camera is open it goes on to the decoder.
     */
    public void previewFrame(Bitmap frame) {
        if (previewActive && frameListener != null) {
            frameListener.accept(frame);
        }
    }
}
