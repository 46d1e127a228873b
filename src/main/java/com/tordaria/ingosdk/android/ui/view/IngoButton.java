/*
 * Styles a Button from its XML attributes and ignores touches for a while after each tap. Every
 * constructor hands off to applyStyle, which reads the buttonClass and showBorder attributes. It
 * takes the text and background colors from the IngoBranding singleton or from the fixed
 * constants, then builds a rounded background that changes with the button's state. onTouchEvent
 * shares the isEnabled flag with two posted runnables: after a release, the flag turns off on the
 * next message-loop pass and turns back on 1500 ms later.
 */
package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.manager.IngoBranding;

public class IngoButton extends Button {

	private static final String RED_BACKGROUND_PRESSED = "#FC4A3F";
	private static final String RED_BACKGROUND_NORMAL = "#FE3B2F";
	private static final String RED_TEXT_COLOR = "#FFFFFF";
	private static final String TRANSPARENT_BACKGROUND_PRESSED = "#80666666";
	private static final String TRANSPARENT_BACKGROUND_NORMAL = "#00555555";
	private static final String TRANSPARENT_TEXT_COLOR = "#555555";
	private static final String GRAY_BACKGROUND_PRESSED = "#666666";
	private static final String GRAY_BACKGROUND_NORMAL = "#555555";
	private static final String GRAY_TEXT_COLOR = "#FFFFFF";
	/**
	 * These are the integer values of the buttonClass attribute. 0 is also the value used when the
	 * attribute is absent, so a button with no class is styled as negative.
	 */
	private static final int CLASS_NEGATIVE = 0;
	private static final int CLASS_POSITIVE = 1;
	private static final int CLASS_GRAY = 2;
	private static final int CLASS_TRANSPARENT = 3;
	private static final int CLASS_RED = 4;
	
	public IngoButton(Context context) {
		super(context);
		// attrs is null here, so outside edit mode applyStyle throws, and this constructor never
		// yields a usable button.
		applyStyle(context, null);
	}
	
	public IngoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context, attrs);
	}
	
	public IngoButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyle(context, attrs);
	}
	
	/**
	 * This field is not the View enabled state; while it is false, onTouchEvent swallows every
	 * event. Only the posted runnables below change it, and they run on the thread whose looper
	 * created the Handler.
	 */
	private boolean isEnabled = true;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        if (this.isEnabled) {

        	// super.onTouchEvent below runs first, so the release still produces the click; the
        	// flag is cleared only when the posted runnable runs afterwards. Example: a tap
        	// released at t=0 is delivered, and touches are dropped from the next loop pass until
        	// about t=1500 ms.
        	if (event.getAction() == MotionEvent.ACTION_UP) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        IngoButton.this.isEnabled = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                IngoButton.this.isEnabled = true;
                            }
                        }, 1500);
                    }
                });
            }
            return super.onTouchEvent(event);
        }
        // Returning true claims the event without passing it to Button, so there is no press state
        // and no click during the lockout.
        return true;
	}
	
	private void applyStyle(Context context, AttributeSet attrs) {
		// The padding is captured before any background is set, because setting a background
		// drawable can replace the view's padding. The end of this method puts these vertical
		// values back.
		int paddingBottom = this.getPaddingBottom();
		int paddingTop = this.getPaddingTop();
		
		if (this.isInEditMode()) {
			return;
		}
		
		if (attrs == null) {
			throw new RuntimeException("Cannot instantiate IngoButton without attributes");
		}
		
		IngoBranding ingoBranding = IngoBranding.getInstance();
		
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.IngoButton);
		
		
		String backgroundColor = null;
		String backgroundDownColor = null;
		String textColor = null;
		int buttonClass = 0;
		
		int attributeCount = styledAttributes.getIndexCount();
		
		
		for( int i = 0; i< attributeCount; i++ ){
			int attr = styledAttributes.getIndex(i);
			if( attr == R.styleable.IngoButton_buttonClass ){
				buttonClass = styledAttributes.getInt(attr, CLASS_NEGATIVE);
			}
		}
		
		// By default the border will be present if it is not specified
		boolean showBorder = true;
		for( int i = 0; i< attributeCount; i++ ){
			int attr = styledAttributes.getIndex(i);
			if( attr == R.styleable.IngoButton_showBorder ){
				showBorder = styledAttributes.getBoolean(attr, true);
			}
		}	
		
		if (buttonClass == CLASS_POSITIVE) {
			textColor = ingoBranding.getPositiveButtonTextColor();
			backgroundColor = ingoBranding.getPositiveButtonColor();
			backgroundDownColor = ingoBranding.getPositiveButtonPressedColor();
		}
		else if (buttonClass == CLASS_NEGATIVE) {
			textColor = ingoBranding.getNegativeButtonTextColor();
			backgroundColor = ingoBranding.getNegativeButtonColor();
			backgroundDownColor = ingoBranding.getNegativeButtonPressedColor();
		}
		else if (buttonClass == CLASS_GRAY) {
			backgroundColor = GRAY_BACKGROUND_NORMAL;
			textColor = GRAY_TEXT_COLOR;
			backgroundDownColor = GRAY_BACKGROUND_PRESSED;
		} 
		else if (buttonClass == CLASS_RED) {
			backgroundColor = RED_BACKGROUND_NORMAL;
			textColor = RED_TEXT_COLOR;
			backgroundDownColor = RED_BACKGROUND_PRESSED;
		}
		else {
			// transparent gray style from a drawable resource
			super.setTextColor(Color.parseColor(TRANSPARENT_TEXT_COLOR));
			
			// This branch is reached for CLASS_TRANSPARENT and for any value outside 0 to 4. It
			// returns before the padding reset at the end, so horizontal padding is not zeroed on
			// this path.
			this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.transparent_gray_button));
			
			return;
		}
		
		// A StateListDrawable uses the first entry whose state set matches, so the order of
		// entries matters. An enabled, unpressed view gets normalShape, and a disabled one gets
		// disabledShape even while pressed. Only an enabled, pressed view falls through to
		// activePressedShape.
		StateListDrawable stateListDrawable = new StateListDrawable();	

		ShapeDrawable normalShape = new ShapeDrawable(new RoundRectShape(new float[]{10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F}, null, null));
		normalShape.getPaint().setColor(Color.parseColor(backgroundColor));
		
		// add the background drawable, it will be set as the background for all non-explicit states (normal, focused, etc)
		stateListDrawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, normalShape);

		ShapeDrawable disabledShape = new ShapeDrawable(new RoundRectShape(new float[]{10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F}, null, null));
		disabledShape.getPaint().setColor(Color.parseColor(backgroundColor));
		// Alpha 100 of 255 draws the normal color at about 39% opacity for the disabled look.
		disabledShape.getPaint().setAlpha(100);
		
		// drawable for disabled (greyed out as follows)
		stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledShape);
		
		ShapeDrawable activePressedShape = new ShapeDrawable(new RoundRectShape(new float[]{11.0F, 11.0F, 11.0F, 11.0F, 11.0F, 11.0F, 11.0F, 11.0F}, null, null));
		activePressedShape.getPaint().setColor(Color.parseColor(backgroundDownColor));
		
		// add the active/pressed drawable as the new drawable for state_active
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, activePressedShape);
		
		if (showBorder) {
			ShapeDrawable borderShape = new ShapeDrawable(new RoundRectShape(new float[]{10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F}, null, null));
			borderShape.getPaint().setColor(getResources().getColor(R.color.activity_gray_divider));
			LayerDrawable layers = new LayerDrawable(new Drawable[]{borderShape, stateListDrawable});
			// The state list (layer 1) is inset 1 pixel on every side over the full-size border
			// shape, which leaves a 1-pixel rim in the divider color around the button.
			layers.setLayerInset(1, 1, 1, 1, 1);
			setBackgroundDrawable(layers);
		}
		else {
			setBackgroundDrawable(stateListDrawable);
		}	
		super.setTextColor(Color.parseColor(textColor));	
		
		// Horizontal padding is zeroed, and the vertical padding read at the start is put back.
		this.setPadding(0, paddingTop, 0, paddingBottom);
	}

}
