/*
 * Wires the enrollment fragment's form views, listeners and string resources onto its target in
 * one constructor pass. The superclass binding runs first. Each required view is then looked up in
 * source and cast to its field type, and Utils throws if an id is missing or has the wrong type.
 * The accept checkbox gets two listeners. A checked-change listener forwards to
 * termsPrivacyCheckChanged, and a debounced click listener forwards to onCheckBoxClicked. The
 * primary action button forwards to onSubmit. Strings are read last, from the source view's
 * resources.
 */
package com.pelvinex.android.vdca.digitalissuance.enroll.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.TextViewLink;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.VDCATextInputLayout;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class EnrollUserFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Kept so the fragment can be reached after construction.
     */
    private EnrollUserFragment target;

    /**
     * Holds the accept checkbox view once its two listeners are attached.
     */
    private View view2131493239;

    /**
     * Holds the primary action button view after its click listener is set.
     */
    private View view2131493172;

    public EnrollUserFragment_ViewBinding(final EnrollUserFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", ValidatableEditText.class);
        target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", ValidatableEditText.class);
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", ValidatableEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
        target.vdcaPasswordLayout = Utils.findRequiredViewAsType(source, R.id.VDCAPasswordLayout, "field 'vdcaPasswordLayout'", VDCATextInputLayout.class);
        target.pbEnrollmentLoader = Utils.findRequiredViewAsType(source, R.id.pbEnrollmentLoader, "field 'pbEnrollmentLoader'", ProgressBar.class);
        target.tvAcceptTcLink = Utils.findRequiredViewAsType(source, R.id.tvAcceptTcLink, "field 'tvAcceptTcLink'", TextViewLink.class);
        // The description names the field and both handler methods, so an error for a missing
        // cbAccept lists every binding that depends on it.
        view = Utils.findRequiredView(source, R.id.cbAccept, "field 'cbAccept', method 'termsPrivacyCheckChanged', and method 'onCheckBoxClicked'");
        // castView is used instead of findRequiredViewAsType because the same uncast view is
        // reused below to attach listeners.
        target.cbAccept = Utils.castView(view, R.id.cbAccept, "field 'cbAccept'", CheckBox.class);
        view2131493239 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // castParam casts the CompoundButton argument to CheckBox. The boolean checked
                // state p1 is not passed on.
                target.termsPrivacyCheckChanged(Utils.<CheckBox>castParam(p0, "onCheckedChanged", 0, "termsPrivacyCheckChanged", 0));
            }
        });
        // A tap on a CompoundButton toggles it before running its click listener, so
        // termsPrivacyCheckChanged fires before onCheckBoxClicked. The debouncing listener drops a
        // click that follows too closely after one already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckBoxClicked();
            }
        });
        target.clEnrollmentContainer = Utils.findRequiredViewAsType(source, R.id.clEnrollmentContainer, "field 'clEnrollmentContainer'", ConstraintLayout.class);
        target.tvEnrollInfo = Utils.findRequiredViewAsType(source, R.id.tvEnrollInfo, "field 'tvEnrollInfo'", TextView.class);
        // This button has no field on the target. Only its click is bound.
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onSubmit'");
        view2131493172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });

        // Strings come from the source view's context, so they follow that context's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strEnrollErrorUsernameSameAsPassword = res.getString(R.string.enroll_error_username_same_as_password);
        target.strForgotPasswordSameAsUsername = res.getString(R.string.forgot_password_same_as_username);
        target.strErrorPrefix = res.getString(R.string.error_prefix);
        target.strTcAcceptMessage = res.getString(R.string.tc_accept_message);
        target.strTcAcceptTcTextLink = res.getString(R.string.tc_terms_and_conditions_enroll_link);
        target.strCountrySpecificLegalTxt = res.getString(R.string.country_specific_legal_text);
        target.strPassword = res.getString(R.string.password);
    }
}
