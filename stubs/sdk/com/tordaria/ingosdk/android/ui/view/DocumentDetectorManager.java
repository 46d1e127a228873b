/*
 * Stand-in for the check-deposit SDK's camera document detector (a vendor capture engine that is
 * not in the sources and that no registry serves). It has the members the SDK's camera screen
 * calls; it opens no camera. takePicture() hands the screen the JPEG set with
 * setNextPicture(...) by the start command or a test, else a plain grey JPEG.
 */
package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.tordaria.ingosdk.android.ingo_image_processor.ImageProcessor;
import com.tordaria.ingosdk.android.ui.DocumentDetectionCallback;
import com.tordaria.ingosdk.android.ui.activity.AutomaticCameraActivity;

import java.io.ByteArrayOutputStream;

public class DocumentDetectorManager extends FrameLayout {
    private static byte[] nextPicture;
    private DocumentDetectionCallback callback;

    public DocumentDetectorManager(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /** The JPEG the next takePicture() hands over (null: a grey placeholder). */
    public static void setNextPicture(byte[] jpeg) {
        nextPicture = jpeg;
    }

    public void setDetectionCallback(DocumentDetectionCallback detectionCallback) {
        callback = detectionCallback;
    }

    public void startDetection(AutomaticCameraActivity.FlashState flashState, ImageProcessor imageProcessor) {
    }

    public void stopDetection() {
    }

    public void startCamera(AutomaticCameraActivity.FlashState flashState) {
    }

    public void stopCamera() {
    }

    public void setFlashMode(AutomaticCameraActivity.FlashState flashState) {
    }

    public void clean() {
        callback = null;
    }

    public void takePicture() {
        final DocumentDetectionCallback target = callback;
        if (target == null) {
            return;
        }
        byte[] picture = nextPicture;
        if (picture == null) {
            Bitmap grey = Bitmap.createBitmap(320, 144, Bitmap.Config.ARGB_8888);
            grey.eraseColor(Color.LTGRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            grey.compress(Bitmap.CompressFormat.JPEG, 80, out);
            picture = out.toByteArray();
        }
        final byte[] captured = picture;
        post(new Runnable() {
            @Override
            public void run() {
                target.documentCapture(captured);
            }
        });
    }
}
