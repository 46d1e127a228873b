/*
 * Copies the enrollment title string from resources into EnrollmentActivity. No views or listeners
 * are bound, so unbind has nothing to undo. The View-based constructor delegates with the view's
 * context.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class EnrollmentActivity_ViewBinding implements Unbinder {
    @Deprecated
    public EnrollmentActivity_ViewBinding(EnrollmentActivity target, View source) {
        this(target, source.getContext());
    }

    public EnrollmentActivity_ViewBinding(EnrollmentActivity target, Context context) {
        Resources res = context.getResources();
        target.strMpiTitleEnroll = res.getString(R.string.mpi_title_enroll);
    }

    @Override
    public void unbind() {
    }
}
