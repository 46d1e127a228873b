package com.pelvinex.android.vmcp.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ValidatableEditText that shows a clear icon while it holds pre-populated text; a tap on the
 * icon clears the field.
 */
public class ClearableEditText extends ValidatableEditText {

    private boolean prePopulated;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrePopulatedFlag(boolean prePopulated) {
        this.prePopulated = prePopulated;
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable clear = prePopulated ? getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null) : null;
        if (clear != null) {
            clear.setBounds(0, 0, getLineHeight(), getLineHeight());
        }
        setCompoundDrawablesRelative(drawables[0], drawables[1], clear, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (prePopulated && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - getLineHeight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
