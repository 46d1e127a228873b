/*
 * Links the first-time screen's inflated layout to its fragment. It looks up the get-code button
 * and the find-ATM text view, installs click listeners that call the fragment's handlers, and
 * loads the technical error string. It runs when the fragment calls ButterKnife.bind in
 * onCreateView, so the fragment's bound fields exist only after that point.
 */
package com.pelvinex.android.vdca.cardlessAtm.firstTimeUser;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class CardlessAtmFirstTimeUserFragment_ViewBinding extends BaseFragment_ViewBinding {

    private CardlessAtmFirstTimeUserFragment target;

    /**
     * Keeps the button that received a click listener.
     */
    private View view2131493211;

    private View view2131493210;

    public CardlessAtmFirstTimeUserFragment_ViewBinding(final CardlessAtmFirstTimeUserFragment target,
            View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.cardless_atm_first_time_get_code_button, "field 'getCodeButton' and method 'getCodeButtonClicked'");
        // castView checks that the found view really is a ProgressButton before assigning it.
        target.getCodeButton = Utils.castView(view, R.id.cardless_atm_first_time_get_code_button, "field 'getCodeButton'", ProgressButton.class);
        view2131493211 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not start two code
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCodeButtonClicked();
            }
        });
        // The find-ATM text view only gets a click listener and is not stored in a fragment field.
        view = Utils.findRequiredView(source, R.id.cardless_atm_first_time_find_atm_textview, "method 'findAtmClicked'");
        view2131493210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findAtmClicked();
            }
        });

        Context context = source.getContext();
        Resources resources = context.getResources();
        // Read from the inflated view's context, so the fragment's string field is set even though
        // it has no matching view.
        target.technicalErrorMessage = resources.getString(R.string.technical_error_message);
    }
}
