/*
 * Lets the whole frame act as one target for accessibility users: while accessibility is enabled,
 * touches go to the registered listener instead of the children, and clicks are forwarded too. The
 * touchIntercepted flag is shared between the touch intercept and the click listener, so one
 * gesture gives only one callback. Call setAccessibilityViewTouchListener before use; without it,
 * touches get the default handling and an error is logged.
 */
package com.pelvinex.android.vmcp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.common.utils.Log;

public class FrameLayoutViewGroup extends FrameLayout {

    private OnAccessibilityViewTouchListener mEventListener;
    boolean touchIntercepted = false;

    public FrameLayoutViewGroup(final Context context) {
        super(context);
    }

    public FrameLayoutViewGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        boolean isTouched;
        // Set on every intercepted touch and cleared by the click listener below, so a click that
        // comes from a touch is not forwarded a second time.
        touchIntercepted = true;
        if (AccessibilityUtil.isAccessibilityEnabled(getContext())) {
            if (mEventListener != null) {
                mEventListener.onAccessibilityViewClicked(this);
                // Returning true makes FrameLayout keep the rest of this gesture, so child views
                // never see it.
                isTouched = true;
            } else {
                Log.e("FrameLayoutViewGroup", "Touch Listener SHOULD be initialised.");
                isTouched = super.onInterceptTouchEvent(event);
            }
        } else {
            isTouched = super.onInterceptTouchEvent(event);
        }
        return isTouched;
    }

    /**
     * Set the OnAccessibilityViewTouchListener
     */
    public void setAccessibilityViewTouchListener(final OnAccessibilityViewTouchListener onAccessibilityViewTouchListener) {
        mEventListener = onAccessibilityViewTouchListener;
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clicks with no intercepted touch before them, such as clicks from
                // accessibility actions, reach the listener here.
                if (AccessibilityUtil.isAccessibilityEnabled(getContext()) && !touchIntercepted)
                    mEventListener.onAccessibilityViewClicked(FrameLayoutViewGroup.this);
                // Cleared on every click, so the next click without a touch is forwarded again.
                touchIntercepted = false;
            }
        });
    }

    /**
     * Callback for clicks on this ViewGroup while accessibility is enabled
     */
    public interface OnAccessibilityViewTouchListener {
        void onAccessibilityViewClicked(final FrameLayoutViewGroup frameLayoutViewGroup);
    }
}
