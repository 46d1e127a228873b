package com.pelvinex.android.vmcp.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.pelvinex.android.vmcp.R;

/**
 * TextViewLink should be used to mark TextView elements to be used as in-app
 * hyperlinks or navigation. When content descriptions are queried, this
 * TextView will automatically append a descriptor based on the string
 * resource "text_inline_nav_link"
 */
public class TextViewLink extends AppCompatTextView {
    public TextViewLink(Context context) {
        super(context);
    }

    public TextViewLink(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewLink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always built from the current text, so any content description set on the view is ignored.
     * For text "Terms" the result is "Terms, " followed by the text_inline_nav_link string.
     */
    @Override
    public CharSequence getContentDescription() {
        return getContentForAccessibility();
    }

    private CharSequence getContentForAccessibility() {
        return new StringBuilder().append(getText()).append(", ")
                .append(getResources().getString(R.string.text_inline_nav_link))
                .toString();
    }
}
