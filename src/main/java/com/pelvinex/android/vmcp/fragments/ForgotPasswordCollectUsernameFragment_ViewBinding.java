/*
 * Connects ForgotPasswordCollectUsernameFragment to its inflated layout when ButterKnife.bind runs
 * in onCreateView. It sets the required username field, routes taps on the primary button to
 * sendInstructionsClicked and loads the two strings the fragment formats into the locked-account
 * message.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class ForgotPasswordCollectUsernameFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ForgotPasswordCollectUsernameFragment target;

    private View btPrimaryActionView;

    public ForgotPasswordCollectUsernameFragment_ViewBinding(final ForgotPasswordCollectUsernameFragment fragment, View source) {
        super(fragment, source);

        target = fragment;

        // A missing or wrongly typed view fails here, with the quoted description in the error.
        fragment.etEnterUsername = Utils.findRequiredViewAsType(source, R.id.etEnterUsername, "field 'etEnterUsername'", ValidatableEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'sendInstructionsClicked'");
        btPrimaryActionView = view;
        // A debouncing listener drops a tap that follows an accepted one too closely, so a quick
        // double tap does not send two reset requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.sendInstructionsClicked();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Read from the source view's context, these fill the fields marked @BindString in the
        // fragment.
        fragment.strErrorUserLockedPermanent = res.getString(R.string.error_user_locked_permanent);
        fragment.strCustomerSupport = res.getString(R.string.customer_support);
    }
}
