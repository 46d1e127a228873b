/*
 * Shared screen for entering a four-digit passcode on a PasscodeKeypadView, with one digit per
 * box. Keys are added to an internal string and shown in the matching box, and at four digits the
 * subclass's makeNecessaryApiCall receives the passcode. showPopEffect enlarges the four boxes
 * and, on error, snaps them back and clears the entry afterwards. The host activity must implement
 * PasscodeEventsListener, checked in onAttach, and initUi must be called after the view is created
 * to connect the keypad.
 */
package com.pelvinex.android.vmcp.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.animation.CustomAnimationListener;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.PasscodeKeypadView;

public abstract class BasePasscodeFragment extends BaseFragment implements PasscodeKeypadView.OnKeyPadActionListener {
    private static final String TAG = BasePasscodeFragment.class.getSimpleName();

    @BindView(R.id.ivCardArt) ImageView ivCardArt;
    @BindView(R.id.tvPasscodeDetails) TextView tvPasscodeDetails;
    @BindView(R.id.tvPasscodeDetailsHelper) TextView tvPasscodeDetailsHelper;
    @BindView(R.id.etPasscodeOne) EditText etPasscodeOne;
    @BindView(R.id.etPasscodeTwo) EditText etPasscodeTwo;
    @BindView(R.id.etPasscodeThree) EditText etPasscodeThree;
    @BindView(R.id.etPasscodeFour) EditText etPasscodeFour;
    @BindView(R.id.pkvPasscodeEntry) PasscodeKeypadView pkvPasscodeEntry;

    private static final int DURATION_ERROR_POP_EFFECT = 400; //millis

    /**
     * Resting box scale; the error scale below is about one unit larger on each axis.
     */
    private static final float SCALE_X_ORIGINAL = 1.9f;
    private static final float SCALE_Y_ORIGINAL = 1.6f;
    private static final float SCALE_X_ERROR = 2.9f;
    private static final float SCALE_Y_ERROR = 2.5f;

    protected PasscodeEventsListener eventsListener;
    /**
     * Digits entered so far, from 0 to 4 characters; its length picks which box is filled or
     * cleared.
     */
    private String mPasscodeEnteredSoFar = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passcode_entry, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    public void initUi() {
        // Keys reach onKey only after this call, because onCreateView does not register the
        // listener.
        pkvPasscodeEntry.setKeyPadActionListener(this);
    }

    @Override
    public void onKey(String key) {
        Log.d(TAG, "Key Received");

        int passcodeLength = mPasscodeEnteredSoFar.length();
        // Appends only while fewer than four digits are held, so a fifth key changes neither the
        // string nor the boxes.
        if (passcodeLength >= 0 && passcodeLength <= 3) {
            mPasscodeEnteredSoFar += key;
            Log.d(TAG, "Pin digits entered so far - " + mPasscodeEnteredSoFar.length());
            showDigitInBox(key);
        }

        // Reaching four digits hands the whole passcode to the subclass, so keys 1, 2, 3, 4 call
        // makeNecessaryApiCall("1234").
        if (mPasscodeEnteredSoFar.length() == 4) {
            makeNecessaryApiCall(mPasscodeEnteredSoFar);
        }
    }

    private void showDigitInBox(String key) {
        TextView textView = null;
        // Runs after the append, so the new length names the box: the first key gives length 1 and
        // fills box one.
        switch (mPasscodeEnteredSoFar.length()) {
            case 1:
                textView = etPasscodeOne;
                break;
            case 2:
                textView = etPasscodeTwo;
                break;
            case 3:
                textView = etPasscodeThree;
                break;
            case 4:
                textView = etPasscodeFour;
                break;
        }

        if (textView != null) {
            textView.setText(key);
        }
    }

    @Override
    public void onInputDeleteClick() {
        int currentLength = mPasscodeEnteredSoFar.length();
        if (currentLength > 0 && currentLength <= 4) {
            // The box is cleared before trimming because showDigitInBox picks it by the current
            // length. With "123", box three is cleared and then the string becomes "12".
            showDigitInBox("");
            mPasscodeEnteredSoFar = mPasscodeEnteredSoFar.substring(0, mPasscodeEnteredSoFar.length() - 1);
            Log.d(TAG, "Pin digits entered so far - " + mPasscodeEnteredSoFar.length());
        }
    }

    /**
     * Resets both the string and the four boxes, so the next key starts at box one.
     */
    protected void clearPasscodeEntries() {
        mPasscodeEnteredSoFar = "";
        etPasscodeOne.setText("");
        etPasscodeTwo.setText("");
        etPasscodeThree.setText("");
        etPasscodeFour.setText("");
    }

    protected void showPopEffect(final boolean error) {
        Log.d(TAG, "showPopEffect() called with: isError = [" + error + "]");

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(createPopAnimator(etPasscodeOne, error),
                createPopAnimator(etPasscodeTwo, error),
                createPopAnimator(etPasscodeThree, error),
                createPopAnimator(etPasscodeFour, error));

        animatorSet.addListener(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // After the error pop ends, an immediate non-error pop returns the boxes to
                // resting size and the entry is cleared; the non-error pop's own end does nothing.
                if (error) {
                    showPopEffect(false);
                    clearPasscodeEntries();
                }
            }
        });

        animatorSet.start();
    }

    private static Animator createPopAnimator(View view, boolean isError) {
        Log.d(TAG, "animateDigits() called with: view = [" + view + "], isError = [" + isError + "]");

        // Error animates from resting to enlarged over 400 ms, with X going from 1.9 to 2.9 and Y
        // from 1.6 to 2.5. Non-error goes from enlarged to resting with zero duration, which is an
        // instant reset.
        float scaleXStart = isError ? SCALE_X_ORIGINAL : SCALE_X_ERROR;
        float scaleXEnd = isError ? SCALE_X_ERROR : SCALE_X_ORIGINAL;
        float scaleYStart = isError ? SCALE_Y_ORIGINAL : SCALE_Y_ERROR;
        float scaleYEnd = isError ? SCALE_Y_ERROR : SCALE_Y_ORIGINAL;

        long animDuration = isError ? DURATION_ERROR_POP_EFFECT : 0;

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scaleXStart, scaleXEnd),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleYStart, scaleYEnd));
        objectAnimator.setDuration(animDuration);

        return objectAnimator;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement PasscodeEventsListener; otherwise attaching throws a
            // ClassCastException naming the context and the interface.
            eventsListener = (PasscodeEventsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + PasscodeEventsListener.class.getSimpleName());
        }
    }

    /**
     * Called once the fourth digit is entered, with the full four-character passcode.
     */
    public abstract void makeNecessaryApiCall(String passcode);

    public interface PasscodeEventsListener {

        void onPasscodeVerified(String panGuid);

        void onPasscodeUpdateSuccess();
        void onPasscodeIncorrectLockout(String errorMessage);
        void onProvisionDetailsNotValid();

    }
}
