/*
 * Connects a SetTransactionThresholdAlertForNewCard to its layout once the base binding has run.
 * Required views are found by id and stored in the fragment. The limit amount field's focus and
 * text changes go to the fragment's handlers, and clicks on the Maybe later view go to
 * onMaybeLaterClicked. The min and max threshold integers are read from resources. A missing
 * required view makes the lookup throw, naming the field or method it was bound for.
 */
package com.pelvinex.android.vdca.alerts;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class SetTransactionThresholdAlertForNewCard_ViewBinding extends AlertsBaseTransactionFragment_ViewBinding {
    private SetTransactionThresholdAlertForNewCard target;

    private View etLimitAmountView;
    private TextWatcher etLimitAmountTextWatcher;
    private View maybeLaterView;

    public SetTransactionThresholdAlertForNewCard_ViewBinding(final SetTransactionThresholdAlertForNewCard target, View view) {
        super(target, view);

        this.target = target;

        // One view carries the field and two listeners, so it is found once and then cast to
        // ValidatableEditText.
        View view2 = Utils.findRequiredView(view, R.id.etLimitAmount, "field 'etLimitAmount', method 'onThresholdAmountFocusChanged', and method 'onLimitChanged'");
        target.etLimitAmount = Utils.castView(view2, R.id.etLimitAmount, "field 'etLimitAmount'", ValidatableEditText.class);
        etLimitAmountView = view2;
        // Every focus change is forwarded with its new state, so the fragment's handler also runs
        // when focus is lost.
        view2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                target.onThresholdAmountFocusChanged(hasFocus);
            }
        });
        // Only onTextChanged forwards, so onLimitChanged runs during every change, including
        // changes made by its own setText calls.
        etLimitAmountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onLimitChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView)view2).addTextChangedListener(etLimitAmountTextWatcher);

        target.llSetAlert = Utils.findRequiredViewAsType(view, R.id.llSetAlert, "field 'llSetAlert'", LinearLayout.class);
        target.tvCurrencySymbolLeft = Utils.findRequiredViewAsType(view, R.id.tvCurrencySymbolLeft, "field 'tvCurrencySymbolLeft'", TextView.class);
        target.tvCurrencySymbolRight = Utils.findRequiredViewAsType(view, R.id.tvCurrencySymbolRight, "field 'tvCurrencySymbolRight'", TextView.class);

        view2 = Utils.findRequiredView(view, R.id.tvMaybeLater, "method 'onMaybeLaterClicked'");
        maybeLaterView = view2;
        // DebouncingOnClickListener drops repeat clicks made in quick succession, so a rapid
        // double tap cancels once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMaybeLaterClicked();
            }
        });

        // Both bounds are read at bind time from the view's context, before any handler can run.
        Resources resources = view.getContext().getResources();
        target.min = resources.getInteger(R.integer.alert_threshold_min_range);
        target.max = resources.getInteger(R.integer.alert_threshold_max_range);
    }
}
