// Stand-in for the camera settings of zxing-android-embedded, part of the camera stand-in
// (BarcodeView): it keeps whether autofocus is on.
package com.journeyapps.barcodescanner.camera;

public class CameraSettings {
    private boolean autoFocusEnabled = true;

    public boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
        this.autoFocusEnabled = autoFocusEnabled;
    }
}
