package com.pelvinex.android.vmcp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bindings.CustomKeypadClickListener;
import app.bindings.CustomKeypadDeleteClickListener;

import com.pelvinex.android.vmcp.R;

/**
 * Numeric keypad for amount entry: reports each digit key and the delete key to its listener.
 */
public class CustomKeypadView extends LinearLayout {

    private static final int[] KEYS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    private OnKeyPadActionListener mListener;

    public CustomKeypadView(Context context) {
        this(context, null);
    }

    public CustomKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_passcode_keypad, this);
        for (int key : KEYS) {
            findViewById(key).setOnClickListener(new CustomKeypadClickListener(this));
        }
        findViewById(R.id.key_delete).setOnClickListener(new CustomKeypadDeleteClickListener(this));
    }

    public static void handleKeyClick(CustomKeypadView keypadView, View key) {
        for (int digit = 0; digit < KEYS.length; digit++) {
            if (KEYS[digit] == key.getId() && keypadView.mListener != null) {
                keypadView.mListener.onKey(String.valueOf(digit));
            }
        }
    }

    public static void onDeleteButtonClick(CustomKeypadView keypadView) {
        if (keypadView.mListener != null) {
            keypadView.mListener.onInputDeleteClick();
        }
    }

    public void setKeyPadActionListener(OnKeyPadActionListener keyPadActionListener) {
        this.mListener = keyPadActionListener;
    }

    public void setTextColor(int color) {
        for (int key : KEYS) {
            View view = findViewById(key);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    public interface OnKeyPadActionListener {

        void onKey(String keyTapped);

        void onInputDeleteClick();
    }
}
