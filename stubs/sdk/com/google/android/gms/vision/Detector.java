// Stand-in for com.google.android.gms.vision.Detector (Play services vision, not served in a form
// that runs here): only the members the app calls. A detector takes a camera frame, here the text a
// code in front of the lens holds, and hands what it finds to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    /** Finds the items in one frame. */
    public abstract SparseArray<T> detect(String frame);

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void release() {
        processor = null;
    }

    /** Runs detection on one frame and hands the result to the processor, as the camera does. */
    void receiveFrame(String frame) {
        if (processor != null) {
            processor.receiveDetections(new Detections<>(detect(frame)));
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
