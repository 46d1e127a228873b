// Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector (Play services vision): only
// the members the app calls. Each frame is the text of the one code in view; it is found when the
// detector looks for QR codes.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode> {
    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    @Override
    public SparseArray<Barcode> detect(String frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        if (frame != null && (formats & Barcode.QR_CODE) != 0) {
            found.put(0, new Barcode(Barcode.QR_CODE, frame));
        }
        return found;
    }

    public static class Builder {
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
