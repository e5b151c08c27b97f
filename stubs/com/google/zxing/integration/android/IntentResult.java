// Stand-in for IntentResult of the customised zxing-android-embedded that the app was written
// against; no registry here serves that build (the served 3.6.0 lacks the timestamp and image
// path). Holds one scan result as ScanFragment rebuilds it from the result Intent's extras.
package com.google.zxing.integration.android;

public final class IntentResult {
    private final String contents;
    private final String formatName;
    private final byte[] rawBytes;
    private final Integer orientation;
    private final String errorCorrectionLevel;
    private final String barcodeImagePath;
    private long timestamp;

    public IntentResult(String contents, String formatName, byte[] rawBytes, Integer orientation,
                        String errorCorrectionLevel, String barcodeImagePath) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.barcodeImagePath = barcodeImagePath;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }

    public String getBarcodeImagePath() {
        return barcodeImagePath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        int rawBytesLength = rawBytes == null ? 0 : rawBytes.length;
        return "Format: " + formatName + '\n'
                + "Contents: " + contents + '\n'
                + "Raw bytes: (" + rawBytesLength + " bytes)\n"
                + "Orientation: " + orientation + '\n'
                + "EC level: " + errorCorrectionLevel + '\n'
                + "Barcode image: " + barcodeImagePath + '\n'
                + "Timestamp: " + timestamp + '\n';
    }
}
