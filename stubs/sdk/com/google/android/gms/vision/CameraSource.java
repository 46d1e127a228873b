// Stand-in for com.google.android.gms.vision.CameraSource (Play services vision): only the members
// the app calls. There is no camera here: a started source waits for a frame, and showToLens (called
// by the start command or a test) puts a code's text in front of it, which goes to the detector the
// source was built with, as a camera frame would.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    private static CameraSource running;

    private final Detector<?> detector;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        running = this;
        return this;
    }

    public void stop() {
        if (running == this) {
            running = null;
        }
    }

    public void release() {
        stop();
    }

    /** Shows a code holding this text to the running camera; false when no camera is running. */
    public static boolean showToLens(String text) {
        CameraSource source = running;
        if (source == null) {
            return false;
        }
        source.detector.receiveFrame(text);
        return true;
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
