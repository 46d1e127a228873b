package com.pelvinex.android.vmcp.mainmenu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.pelvinex.android.common.utils.Log;

/**
 * A ScrollView whose scrolling can be switched off with setScrollingEnabled. It starts enabled.
 */
public class LockableScrollView extends ScrollView {

    private static final String TAG = LockableScrollView.class.getSimpleName();

    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    private boolean mScrollable;

    public LockableScrollView(Context context) {
        super(context);
        this.mScrollable = true;
    }
    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mScrollable = true;
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Only ACTION_DOWN is gated. When locked, the down event is not consumed, so this view
        // gets no further events of that gesture. All other actions always go to ScrollView.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "LockableScrollView onTouchEvent mScrollable " + mScrollable);
                if (mScrollable)
                    result = super.onTouchEvent(ev);
                break;
            default:
                result = super.onTouchEvent(ev);
        }

        return result;
    }

    /**
     * Returns false when mScrollable is false, so a locked view never takes a gesture from its
     * children. When scrolling is enabled, interception is left to ScrollView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        Log.d(TAG, "LockableScrollView onInterceptTouchEvent mScrollable " + mScrollable);
        // Intercept only when scrolling is enabled; when locked, touch events always reach the child views
        boolean intercept = mScrollable && super.onInterceptTouchEvent(ev);

        return intercept;
    }
}
