/*
 * Abstract contract for a document image engine: it reports whether automatic detection is
 * supported, supplies a DocumentDetector for camera frames, and turns front and back image files
 * into an OcrResult with scores, MICR text, amount and image bytes.
 */
package com.tordaria.ingosdk.android.ingo_image_processor;

import java.io.File;

public abstract class ImageProcessor {
    public abstract boolean isAutoDetectionSupported();
    public abstract DocumentDetector getDocumentDetector();

    public abstract OcrResult processImages(File front, File back);

    /**
     * Frame detector: init receives frame width, height and orientation, processCameraData takes
     * one frame's raw bytes and returns a result, and clean ends its use.
     */
    public interface DocumentDetector {
        void init(int width, int height, int orientation);
        DocumentDetectorResult processCameraData(byte[] data);
        void clean();

        interface DocumentDetectorResult {
            /**
             * Returns coordinates for a canvas of the given width and height, and isDetected tells
             * whether a document was found in that frame.
             */
            float[] getCoordinatesForCanvasSize(int width, int height);
            boolean isDetected();
        }
    }

    public static abstract class OcrResult {
        public long frontConfidence;
        public long backConfidence;
        public long micrScore;
        public long amountScore;
        public long checkDateScore;
        public long amountInPennies;

        /**
         * The codes carry explicit values that differ from their ordinals: UNKNOWN has ordinal 3
         * but getValue 0, so compare codes through getValue.
         */
        public enum ResultCodes {
            SUCCESS(1),
            FAIL(2),
            TIMEOUT(3),
            UNKNOWN(0);

            private final int value;

            ResultCodes(int i) {
                value = i;
            }

            public final int getValue() {
                return value;
            }
        }

        public abstract String getMicr();
        public abstract long getAmountInPennies();
        public abstract long getMicrScore();
        public abstract long getAmountScore();
        public abstract long getCheckDateScore();
        public abstract boolean isMicrDetected();
        public abstract boolean isEndorsementPresent();
        public abstract boolean isCheckDateDetected();
        public abstract byte[] getFrontTiffBytes();
        public abstract byte[] getFrontCroppedJpgBytes();
        public abstract byte[] getBackTiffBytes();
        public abstract byte[] getBackCroppedJpgBytes();
    }
}
