/*
 * Colors a TextView's text and link text from the IngoBranding singleton according to its
 * styleClass attribute, and briefly ignores touches after each tap. applyStyle loops so that it
 * can make a second pass. If the chosen branding color comes back null, it reloads
 * IngoBuildConfigs from the context and stores it in InstanceManager. It then repeats the lookup
 * once before failing. onTouchEvent uses an isEnabled flag that posted runnables clear after a
 * release and set again 100 ms later.
 */
package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.IngoBuildConfigs;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.Logger;

public class IngoTextView extends TextView {

	private static final int NAVIGATION_TITLE_COLOR = 0;
	private static final int CONTENT_TEXT_COLOR = 1;
	private static final int HEADER = 2;
	private static final int SUB_HEADER = 3;
	private static final int ALERT_HEADER = 4;
	private static final int ALERT_TEXT = 5;
	private static final int POSITIVE_BUTTON_TEXT = 6;
	private static final int NEGATIVE_BUTTON_TEXT = 7;
	private static final int LIST_SECTION_TEXT = 8;
	private static final int LIST_ITEM_HEADER = 9;
	private static final int FOOTER_TEXT = 10;
	private static final int ALERT_BUTTON = 11;
	
	private static final Logger logger = new Logger(IngoTextView.class);
	
	public IngoTextView(Context context) {
		super(context);
		// attrs is null here, so outside edit mode this throws, because applyStyle rejects a null
		// attrs.
		applyStyle(context, null, true);
	}
	
	public IngoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context, attrs, true);
	}
	
	public IngoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyle(context, attrs, true);
	}
	
	private void applyStyle(Context context, AttributeSet attrs, boolean firstAttempt) {
		// The loop runs at most twice: the first pass either returns or sets firstAttempt to
		// false, and the second pass either returns or throws.
		while (true) {
			if (this.isInEditMode()) {
				return;
			}
			
			if (attrs == null) {
				throw new RuntimeException("Cannot instantiate IngoTextView without attributes");
			}
			
			TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.IngoTextView);
			// This default is kept when no styleClass attribute is present or when its value
			// matches no case. So null here can only come from a branding getter.
			String textColor = "#000000";
			
			int attributeCount = styledAttributes.getIndexCount();
			for (int i = 0; i < attributeCount; i++) {
				int attr = styledAttributes.getIndex(i);
				if (attr == R.styleable.IngoTextView_styleClass) {
					IngoBranding ingoBranding = IngoBranding.getInstance();
					
					switch (styledAttributes.getInt(attr, -1)) {
						case NAVIGATION_TITLE_COLOR:
							textColor = ingoBranding.getNavigationTitleColor();
							break;
						case CONTENT_TEXT_COLOR:
							textColor = ingoBranding.getContentTextColor();
							break;
						case HEADER:
							textColor = ingoBranding.getHeaderColor();
							break;
						case SUB_HEADER:
							textColor = ingoBranding.getSubHeaderColor();
							break;
						case ALERT_HEADER:
							textColor = ingoBranding.getAlertHeaderColor();
							break;
						case ALERT_TEXT:
							textColor = ingoBranding.getAlertTextColor();
							break;
						case POSITIVE_BUTTON_TEXT:
							textColor = ingoBranding.getPositiveButtonTextColor();
							break;
						case NEGATIVE_BUTTON_TEXT:
							textColor = ingoBranding.getNegativeButtonTextColor();
							break;
						case LIST_SECTION_TEXT:
							textColor = ingoBranding.getListSectionTextColor();
							break;
						case LIST_ITEM_HEADER:
							textColor = ingoBranding.getListItemHeaderColor();
							break;
						case FOOTER_TEXT:
							textColor = ingoBranding.getFooterTextColor();
							
							// set background color like footer
							this.setBackgroundColor(ColorUtils.convertStringColorToInt(ingoBranding.getFooterBackgroundColor()));
							
							// set padding like footer
							this.setPadding(8, 8, 8, 8);
							
							// set text like footer
							this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							this.setGravity(Gravity.CENTER);
							break;
						case ALERT_BUTTON:
							textColor = ingoBranding.getAlertButtonColor();
							break;
					}
					// only the first style class is applied
					break;
				}
			}
			
			// The check passes when a color was found, or on the second pass; on that second pass
			// a null color throws instead of being converted. Example: a null on the first pass
			// leads to a reload and a retry, and a null on the second pass raises a
			// RuntimeException.
			if (textColor != null || !firstAttempt) {
				if (textColor == null && !firstAttempt) {
					throw new RuntimeException("There was a problem loading the configuration from disk!");
				}
				
				super.setTextColor(ColorUtils.convertStringColorToInt(textColor));
				// Links use the same color as the body text.
				super.setLinkTextColor(ColorUtils.convertStringColorToInt(textColor));
				
				return;
			}
			
			// reload the configuration and try once more
			logger.error("IngoBranding didn't have a color for the IngoTextView, trying to reload configuration from application archive");
			// A fresh configuration is loaded and registered in InstanceManager before the loop
			// repeats the whole lookup.
			IngoBuildConfigs ingoBuildConfigs = new IngoBuildConfigs();
			ingoBuildConfigs.load(context, null, null);
			InstanceManager.getInstance().storeInstance(IngoBuildConfigs.class, ingoBuildConfigs);
			firstAttempt = false;
		}
	}
	
	/**
	 * This touch lockout flag is separate from the View enabled state; while it is false, every
	 * event is consumed without reaching TextView.
	 */
	private boolean isEnabled = true;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        if (this.isEnabled) {
        	// The event is passed to super first, so the release is handled normally. The flag
        	// drops only when the posted runnable runs, and a second posted runnable restores it
        	// after 100 ms.
        	if (event.getAction() == MotionEvent.ACTION_UP) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        IngoTextView.this.isEnabled = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                IngoTextView.this.isEnabled = true;
                            }
                        }, 100);
                    }
                });
            }
            return super.onTouchEvent(event);
        }
        return true;
	}
}
