/*
 * Binds the options fragment's four TextViews and attaches debounced click listeners to the two
 * option cards. The listeners forward to launchCodeActivation and launchCardActivation. The
 * superclass binding runs first. Each lookup throws through Utils if an id is missing or has the
 * wrong type, so the layout must contain all six ids.
 */
package com.pelvinex.android.vdca.digitalissuance.enrolloptions.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class EnrollmentOptionsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private EnrollmentOptionsFragment target;

    /**
     * Holds the code option card view after its listener is set.
     */
    private View view2131493305;

    /**
     * Holds the card option view after its listener is set.
     */
    private View view2131493304;

    public EnrollmentOptionsFragment_ViewBinding(final EnrollmentOptionsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvEnrollByCode = Utils.findRequiredViewAsType(source, R.id.tvEnrollByCode, "field 'tvEnrollByCode'", TextView.class);
        target.tvCodeDesc = Utils.findRequiredViewAsType(source, R.id.tvCodeDesc, "field 'tvCodeDesc'", TextView.class);
        target.tvEnrollByCard = Utils.findRequiredViewAsType(source, R.id.tvEnrollByCard, "field 'tvEnrollByCard'", TextView.class);
        target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tvCardDesc, "field 'tvCardDesc'", TextView.class);
        // This card has no field on the target. It is found only so its click can be bound.
        view = Utils.findRequiredView(source, R.id.cvCodeOptionCard, "method 'launchCodeActivation'");
        view2131493305 = view;
        // The debouncing listener drops a click that follows too closely after one already
        // handled, which guards against double navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.launchCodeActivation();
            }
        });
        // The same local variable is reused, so the code card's reference survives only in its
        // field above.
        view = Utils.findRequiredView(source, R.id.cvCardOption, "method 'launchCardActivation'");
        view2131493304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.launchCardActivation();
            }
        });
    }
}
