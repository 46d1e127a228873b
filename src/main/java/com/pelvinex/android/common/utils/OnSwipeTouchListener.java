/*
 * Turns raw touch events on a view into four directional swipe callbacks. onTouch passes every
 * event to a GestureDetector driven by the inner listener. That listener claims each gesture at
 * its down event so that later events, including the fling, still arrive. It then sorts the fling
 * by its dominant axis and calls one of the four swipe hooks, which do nothing until a subclass
 * overrides them.
 */
package com.pelvinex.android.common.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final String TAG = OnSwipeTouchListener.class.getSimpleName();
    private GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * The detector's verdict is returned as is, so the view treats an event as consumed exactly
     * when the detector reports it handled, which includes every down event.
     */
    public boolean onTouch(final View v, final MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public final boolean onDown(MotionEvent e) {
            // Claiming the down event keeps the gesture alive; if it went unclaimed, the view
            // would get no further events for that gesture and onFling would never run.
            return true;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //Null Referenece Exception
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger absolute displacement picks the axis, so a fling moving 150 px right
                // and 80 px down is only horizontal; equal displacements go to the vertical
                // branch.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Both distance and speed must exceed 100 (pixels and pixels per second): a
                    // 150 px fling at 90 px/s fires no callback.
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error while calculating fling velocity on OnSwipeTouchListener - " + Log.getStackTraceString(e));
            }
            // false is returned even when a swipe callback ran.
            return false;
        }
    }
}
