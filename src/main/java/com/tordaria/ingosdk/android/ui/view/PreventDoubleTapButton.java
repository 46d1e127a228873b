/*
 * Plain Button that swallows touch events for about 100 ms after each handled release and leaves
 * styling to the base class. The isEnabled field is its only state. The release is passed to super
 * first; then a posted runnable clears the flag, and a second runnable, posted 100 ms later, sets
 * it again.
 */
package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * This button will briefly ignore touches after a tap so that users cannot accidentally click
 *  twice at a time.
 *  
 *  Does not affect styling
 *
 */
public final class PreventDoubleTapButton extends Button {

	public PreventDoubleTapButton(Context context) {
		super(context);
	}
	
	public PreventDoubleTapButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PreventDoubleTapButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private boolean isEnabled = true;
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
        if (this.isEnabled) {
        	if (event.getAction() == MotionEvent.ACTION_UP) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        PreventDoubleTapButton.this.isEnabled = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                PreventDoubleTapButton.this.isEnabled = true;
                            }
                        }, 100);
                    }
                });
            }
            return super.onTouchEvent(event);
        }
        // Returning true during the lockout consumes the event, so Button never sees it and no
        // click fires.
        return true;
	}
}
