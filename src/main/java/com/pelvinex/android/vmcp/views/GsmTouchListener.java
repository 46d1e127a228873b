/*
 * Dismisses a message banner when the user swipes up on it. The y coordinates live in static
 * fields of MessageDisplayUtil: they are set on down and move and compared on up. A long enough
 * upward swipe collapses and detaches the banner, shows the next queued message and reports the
 * dismissal to analytics.
 */
package com.pelvinex.android.vmcp.views;

import android.app.Activity;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.utils.AnimationUtil;
import com.pelvinex.android.vmcp.activities.BaseActivity;

final class GsmTouchListener implements View.OnTouchListener {

    final View messageView;
    final Activity activity;
    final MessageDisplayUtil.MessageType messageType;
    final String message;

    GsmTouchListener(View messageView, Activity activity, MessageDisplayUtil.MessageType messageType, String message) {
        this.messageView = messageView;
        this.activity = activity;
        this.messageType = messageType;
        this.message = message;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                MessageDisplayUtil.downYAxis = event.getY();
                MessageDisplayUtil.releaseYAxis = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                MessageDisplayUtil.releaseYAxis = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // dismiss when swiped up by more than the swipe offset
                if (MessageDisplayUtil.releaseYAxis + 12.0f < MessageDisplayUtil.downYAxis) {
                    // Y grows downward, so an upward swipe lowers releaseYAxis. Down at 100 and
                    // release at 80 gives 92 < 100 and dismisses, while release at 90 gives 102
                    // and does not.
                    AnimationUtil.collapse(messageView, new GsmAnimationEndListener(activity));

                    ViewGroup gsmView = (ViewGroup) messageView.getParent();
                    if (gsmView != null) {
                        gsmView.removeView(messageView);
                    }
                    MessageDisplayUtil.processMessages(activity);

                    // The cast requires the activity to be a BaseActivity; otherwise it throws
                    // ClassCastException after the banner is already gone.
                    AnalyticsEventsManager.sendGSMDismissingEvent(messageType.getMessageType(), message, ((BaseActivity) activity).getScreenName());
                }
                break;
            default:
                // Other actions, such as cancel, get the view's default handling, while down, move
                // and up return true so the gesture keeps coming here.
                return v.onTouchEvent(event);
        }
        return true;
    }
}
