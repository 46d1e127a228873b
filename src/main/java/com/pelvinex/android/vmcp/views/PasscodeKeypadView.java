/*
 * Numeric keypad for passcode entry that inflates its keys into itself and binds their clicks
 * through ButterKnife. Digit keys pass their displayed text to the registered listener, and the
 * delete key signals a deletion. With no listener set, taps are ignored.
 */
package com.pelvinex.android.vmcp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.vmcp.R;

/**
 * Keypad view for passcode entry.
 */
public class PasscodeKeypadView extends LinearLayout {

    /**
     * Null until setKeyPadActionListener is called; it holds one listener at a time, replaced on
     * each set.
     */
    private OnKeyPadActionListener mListener;

    public PasscodeKeypadView(final Context context) {
        super(context);
        // Inflating with this as root attaches the keys as children before binding looks them up.
        View layout = inflate(getContext(), R.layout.layout_passcode_keypad, this);
        ButterKnife.bind(layout);
    }

    public PasscodeKeypadView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        View layout = inflate(getContext(), R.layout.layout_passcode_keypad, this);
        ButterKnife.bind(layout);
    }

    public PasscodeKeypadView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        View layout = inflate(getContext(), R.layout.layout_passcode_keypad, this);
        ButterKnife.bind(layout);
    }

    @OnClick({R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_0})
    public void keyEntered(final TextView keyPressed) {
        if (mListener != null && keyPressed != null) {
            // Sends the key's label text, so tapping the key that shows 7 passes "7".
            mListener.onKey(keyPressed.getText().toString());
        }
    }

    @OnClick(R.id.key_delete)
    public void deleteKey(final ImageView deleteKeyPressed) {
        if (mListener != null && deleteKeyPressed != null) {
            // Carries no key text; the listener decides what to remove.
            mListener.onInputDeleteClick();
        }
    }

    public void setKeyPadActionListener(final OnKeyPadActionListener keyPadActionListener) {
        this.mListener = keyPadActionListener;
    }

    public interface OnKeyPadActionListener {

        void onKey(final String keyTapped);

        void onInputDeleteClick();
    }
}
