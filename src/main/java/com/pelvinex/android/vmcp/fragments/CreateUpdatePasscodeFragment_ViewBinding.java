/*
 * Injects the five prompt and error strings into CreateUpdatePasscodeFragment. It reads them from
 * the bound view's resources after the base binding has run.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.view.View;

import com.pelvinex.android.vmcp.R;

public class CreateUpdatePasscodeFragment_ViewBinding extends BasePasscodeFragment_ViewBinding {

    public CreateUpdatePasscodeFragment_ViewBinding(CreateUpdatePasscodeFragment fragment, View view) {
        super(fragment, view);
        // Resources come from the view's context, so the strings follow the configuration of the
        // inflated view.
        Resources resources = view.getContext().getResources();
        fragment.strCbpQpCreatePasscode = resources.getString(R.string.cbp_qp_create_passcode);
        fragment.strCbpQpConfirmPasscode = resources.getString(R.string.cbp_qp_confirm_passcode);
        fragment.strCbpQpPasscodeValidationSequence = resources.getString(R.string.cbp_qp_passcode_validation_sequence);
        fragment.strCbpQpPasscodeValidationRepeaeted = resources.getString(R.string.cbp_qp_passcode_validation_repeaeted);
        fragment.strCbpQpErrorPasscodesNotMatch = resources.getString(R.string.cbp_qp_error_passcodes_not_match);
    }

}
