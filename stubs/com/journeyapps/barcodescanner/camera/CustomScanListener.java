// Stand-in for the scan callback of the customised zxing-android-embedded that the app was
// written against; no registry here serves that build. CaptureManager hands each decoded result
// to it as an Intent with the SCAN_RESULT extras.
package com.journeyapps.barcodescanner.camera;

import android.content.Intent;

public interface CustomScanListener {
    void OnGetScanned(Intent data);
}
