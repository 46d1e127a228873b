/*
 * Restores the status bar once no message banner remains open: each collapse end lowers the shared
 * count that showMessage raises once per banner.
 */
package com.pelvinex.android.vmcp.views;

import android.app.Activity;
import android.view.animation.Animation;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

final class GsmAnimationEndListener implements Animation.AnimationListener {

    final Activity activity;

    GsmAnimationEndListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Log.d(MessageDisplayUtil.TAG, "GSM count before decrementing: " + MessageDisplayUtil.gsmCount.get());
        // Example: two banners shown give a count of 2; the first end leaves 1 and keeps the
        // banner color, and the second reaches 0 and restores it.
        if (MessageDisplayUtil.gsmCount.decrementAndGet() == 0) {
            LayoutUtils.setStatusBarColorBasedOnBackground(this.activity);
        }
        Log.d(MessageDisplayUtil.TAG, "GSM count after decrementing: " + MessageDisplayUtil.gsmCount.get());
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
