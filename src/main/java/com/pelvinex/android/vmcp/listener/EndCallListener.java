/*
 * Watches phone call state and tells a callback when a call that was picked up has ended. Each
 * change is logged and then stored in mLastCallState. The callback fires only when the previous
 * state was off-hook and the new one is neither ringing nor off-hook.
 */
package com.pelvinex.android.vmcp.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.pelvinex.android.common.utils.Log;

public class EndCallListener extends PhoneStateListener {
    private Callback mCallback;
    /**
     * Set to -1 so the first event never counts as the end of a call.
     */
    private int mLastCallState = -1;

    private static final String TAG = EndCallListener.class.getSimpleName();

    public EndCallListener(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        Log.i(TAG, "number: " + incomingNumber + " state - " + state);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                Log.i(TAG, "CALL_STATE_RINGING -- Last State - " + mLastCallState + " number: " + incomingNumber);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //When Call pick up
                Log.i(TAG, "CALL_STATE_OFFHOOK -- Last State - " + mLastCallState);
                break;
            default:
                //When Call Ended
                Log.i(TAG, "CALL_STATE_IDLE -- Last State - " + mLastCallState);

                // Ringing then idle, a call never answered, leaves the last state as ringing, so
                // nothing fires; off-hook then idle fires once.
                if (mLastCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //Call Ended
                    mCallback.onCallComplete();
                }
                break;
        }
        // Stored after the switch so the check above always compares with the previous state.
        mLastCallState = state;
    }

    public interface Callback {
        void onCallComplete();
    }
}
