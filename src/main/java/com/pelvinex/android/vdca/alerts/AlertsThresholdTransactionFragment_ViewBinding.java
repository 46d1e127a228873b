/*
 * Wires an AlertsThresholdTransactionFragment to its inflated layout once the base binding has
 * run. Each required view is looked up by id and stored in the fragment. Focus changes and text
 * edits on the threshold amount field go to the fragment's handlers. The minimum threshold integer
 * is copied from resources. ButterKnife's Utils throws when a required view is absent, and the
 * error message uses the given description.
 */
package com.pelvinex.android.vdca.alerts;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class AlertsThresholdTransactionFragment_ViewBinding extends AlertsBaseTransactionFragment_ViewBinding{
    private AlertsThresholdTransactionFragment target;

    private View etThresholdAmountView;
    /**
     * The amount view and its watcher are the only listener objects this binding keeps after the
     * constructor.
     */
    private TextWatcher etThresholdAmountTextWatcher;

    public AlertsThresholdTransactionFragment_ViewBinding(final AlertsThresholdTransactionFragment target, View view) {
        super(target, view);

        this.target = target;

        // One view serves the field and two listeners, so it is found once and then cast to
        // ValidatableEditText.
        View view2 = Utils.findRequiredView(view, R.id.etThresholdAmount, "field 'etThresholdAmount', method 'onThresholdAmountFocusChanged', and method 'onThresholdAmountChanged'");
        target.etThresholdAmount = Utils.castView(view2, R.id.etThresholdAmount, "field 'etThresholdAmount'", ValidatableEditText.class);
        etThresholdAmountView = view2;
        // Every focus gain or loss on the amount field is passed to onThresholdAmountFocusChanged
        // with the new focus state.
        view2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                target.onThresholdAmountFocusChanged(hasFocus);
            }
        });
        // Only onTextChanged forwards to the fragment, so the handler runs during each edit,
        // before afterTextChanged; the other two callbacks do nothing.
        etThresholdAmountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onThresholdAmountChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView)view2).addTextChangedListener(etThresholdAmountTextWatcher);

        // A missing id among these plain text views also fails the whole binding.
        target.tvCurrencySymbolLeft = Utils.findRequiredViewAsType(view, R.id.tvCurrencySymbolLeft, "field 'tvCurrencySymbolLeft'", TextView.class);
        target.tvCurrencySymbolRight = Utils.findRequiredViewAsType(view, R.id.tvCurrencySymbolRight, "field 'tvCurrencySymbolRight'", TextView.class);
        target.tvThresholdAlertSubTitle = Utils.findRequiredViewAsType(view, R.id.tvSubtitleTransactionAlert, "field 'tvThresholdAlertSubTitle'", TextView.class);
        target.tvThresholdTitle = Utils.findRequiredViewAsType(view, R.id.tvThresholdTitle, "field 'tvThresholdTitle'", TextView.class);
        target.tvSendAlertTo = Utils.findRequiredViewAsType(view, R.id.tvSendAlertTo, "field 'tvSendAlertTo'", TextView.class);

        Context context = view.getContext();
        // Read at bind time, so the fragment's min holds the configured lower bound before any
        // handler can run.
        target.min = context.getResources().getInteger(R.integer.alert_threshold_min_range);
    }
}
