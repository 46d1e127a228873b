/*
 * Binds BasePasscodeFragment's card image, two labels, four passcode boxes and keypad from an
 * inflated view, after the base binding has filled the optional buttons and strings. Every lookup
 * here is required, so a layout missing any of these ids fails at bind time rather than leaving a
 * null field for initUi or onKey to hit later.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.PasscodeKeypadView;

public class BasePasscodeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BasePasscodeFragment target;

    public BasePasscodeFragment_ViewBinding(BasePasscodeFragment target, View source) {
        // Base fields are bound first from the same view; unbind is inherited and clears only
        // those base buttons.
        super(target, source);

        this.target = target;

        target.ivCardArt = Utils.findRequiredViewAsType(source, R.id.ivCardArt, "field 'ivCardArt'", ImageView.class);
        target.tvPasscodeDetails = Utils.findRequiredViewAsType(source, R.id.tvPasscodeDetails, "field 'tvPasscodeDetails'", TextView.class);
        target.tvPasscodeDetailsHelper = Utils.findRequiredViewAsType(source, R.id.tvPasscodeDetailsHelper, "field 'tvPasscodeDetailsHelper'", TextView.class);
        target.etPasscodeOne = Utils.findRequiredViewAsType(source, R.id.etPasscodeOne, "field 'etPasscodeOne'", EditText.class);
        target.etPasscodeTwo = Utils.findRequiredViewAsType(source, R.id.etPasscodeTwo, "field 'etPasscodeTwo'", EditText.class);
        target.etPasscodeThree = Utils.findRequiredViewAsType(source, R.id.etPasscodeThree, "field 'etPasscodeThree'", EditText.class);
        target.etPasscodeFour = Utils.findRequiredViewAsType(source, R.id.etPasscodeFour, "field 'etPasscodeFour'", EditText.class);
        target.pkvPasscodeEntry = Utils.findRequiredViewAsType(source, R.id.pkvPasscodeEntry, "field 'pkvPasscodeEntry'", PasscodeKeypadView.class);
    }
}
