package com.tordaria.ingosdk.android.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * View helpers of the SDK's forms.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static String getTrimmedString(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static void hideKeyboardForView(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void requestFocusForView(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }
}
