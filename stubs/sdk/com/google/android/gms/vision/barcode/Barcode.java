// Stand-in for com.google.android.gms.vision.barcode.Barcode (Play services vision): only the
// members the app reads, a detected code's format and its raw text.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int QR_CODE = 256;

    public int format;

    public String rawValue;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }
}
