/*
 * Makes an ImageView ignore touches for 1.5 seconds after each finger lift, so that a quick second
 * tap is not handled.
 */
package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DoubleTapImageView extends ImageView {

	private boolean isEnabled = true;
	
	public DoubleTapImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DoubleTapImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DoubleTapImageView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent ev) {
		
		if (isEnabled) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				// The current event still reaches the ImageView handling below, because only the
				// later events are blocked.
				new Handler().post(new Runnable() {
					public void run() {
						isEnabled = false;
						new Handler().postDelayed(new Runnable() {
							public void run() {
								isEnabled = true;
							}
						}, 1500);
					}
				});
			}
			return super.onTouchEvent(ev);
		}
		// While the view is disabled, events are consumed without being passed on, so no click
		// fires.
		return true;
	}
	
}
