/*
 * Binds PinFragment's view fields after the base binding has run. Each field is looked up by id in
 * the source view and cast to its expected type, so a missing or wrongly typed view fails at bind
 * time with the field name in the message. The primary action button is also wired so that a click
 * calls onContinueClicked on the fragment.
 */
package com.pelvinex.android.vdca.digitalissuance.pin.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class PinFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PinFragment target;

    private View btContinueView;

    public PinFragment_ViewBinding(final PinFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tvPinRequirements = Utils.findRequiredViewAsType(source, R.id.tvPinRequirements, "field 'tvPinRequirements'", TextView.class);
        target.flCurrentPin = Utils.findRequiredViewAsType(source, R.id.flCurrentPin, "field 'flCurrentPin'", FloatLabelLayout.class);
        target.vtCurrentPin = Utils.findRequiredViewAsType(source, R.id.vtCurrentPin, "field 'vtCurrentPin'", ValidatableEditText.class);
        target.vtNewPin = Utils.findRequiredViewAsType(source, R.id.vtNewPin, "field 'vtNewPin'", ValidatableEditText.class);
        target.vtConfirmPin = Utils.findRequiredViewAsType(source, R.id.vtConfirmPin, "field 'vtConfirmPin'", ValidatableEditText.class);
        target.tvHavingTrouble = Utils.findRequiredViewAsType(source, R.id.tvHavingTrouble, "field 'tvHavingTrouble'", TextView.class);
        // The field name differs from the id here: tvContactUsWithPhoneNumber is bound to
        // R.id.tvContactUs.
        target.tvContactUsWithPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvContactUs, "field 'tvContactUsWithPhoneNumber'", TextView.class);
        View view;
        // The button's id is btPrimaryAction, not btContinue. The view is looked up once, then
        // cast into the field and also kept in btContinueView.
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'btContinue' and method 'onContinueClicked'");
        target.btContinue = Utils.castView(view, R.id.btPrimaryAction, "field 'btContinue'", ProgressButton.class);
        btContinueView = view;
        // DebouncingOnClickListener guards against repeated rapid clicks, so a quick double tap
        // does not call onContinueClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClicked();
            }
        });
    }
}
