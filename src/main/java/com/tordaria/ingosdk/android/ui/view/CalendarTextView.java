package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The day-of-month badge of a history row whose funds are scheduled.
 */
public class CalendarTextView extends IngoTextView {

    public CalendarTextView(Context context) {
        super(context);
    }

    public CalendarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
