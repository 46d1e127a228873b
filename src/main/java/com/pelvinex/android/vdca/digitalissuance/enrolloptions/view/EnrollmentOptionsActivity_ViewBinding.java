/*
 * Fills the activity's two title strings from a context's resources. No views or listeners are
 * bound, so unbind has nothing to release.
 */
package com.pelvinex.android.vdca.digitalissuance.enrolloptions.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class EnrollmentOptionsActivity_ViewBinding implements Unbinder {
    @Deprecated
    public EnrollmentOptionsActivity_ViewBinding(EnrollmentOptionsActivity target, View source) {
        // Delegates to the context constructor using the view's context, so both paths read the
        // same resources.
        this(target, source.getContext());
    }

    public EnrollmentOptionsActivity_ViewBinding(EnrollmentOptionsActivity target, Context context) {
        Resources res = context.getResources();
        target.strEnrollmentOptions = res.getString(R.string.di_enroll_options_title);
        target.strAddCard = res.getString(R.string.mpi_title_add_card);
    }

    @Override
    public void unbind() {}
}
