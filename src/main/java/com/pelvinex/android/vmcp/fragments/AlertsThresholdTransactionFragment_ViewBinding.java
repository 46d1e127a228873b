/*
 * Binds AlertsThresholdTransactionFragment's threshold amount field and routes its focus and text
 * events to the fragment's handlers. The label views and the minimum threshold integer are bound
 * as well. The base transaction binding runs first, then the amount view is found once and used
 * both for the field and for attaching the listeners. The found view and its watcher are kept in
 * fields.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class AlertsThresholdTransactionFragment_ViewBinding extends AlertsBaseTransactionFragment_ViewBinding {
  private AlertsThresholdTransactionFragment target;

  /**
   * Holds the exact view instance that received the focus listener and text watcher.
   */
  private View etThresholdAmountView;
  private TextWatcher etThresholdAmountTextWatcher;

  @UiThread
  public AlertsThresholdTransactionFragment_ViewBinding(final AlertsThresholdTransactionFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Found as a plain View first, so the same instance can be cast for the field and still
    // receive both listeners; the description string names every binding that fails if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.etThresholdAmount, "field 'etThresholdAmount', method 'onThresholdAmountFocusChanged', and method 'onThresholdAmountChanged'");
    target.etThresholdAmount = Utils.castView(view, R.id.etThresholdAmount, "field 'etThresholdAmount'", ValidatableEditText.class);
    etThresholdAmountView = view;
    // p1 is whether the view now has focus; the fragment acts only when focus is gained.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(
        View p0,
        boolean p1
      ) {
        target.onThresholdAmountFocusChanged(p1);
      }
    });
    etThresholdAmountTextWatcher = new android.text.TextWatcher() {
      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        // Runs on every text change, including the setText calls made inside
        // onThresholdAmountChanged, so that handler is entered again for its own edits.
        target.onThresholdAmountChanged();
      }

      @Override
      public void afterTextChanged(
        Editable p0
      ) {
      }
    };
    ((TextView)view).addTextChangedListener(etThresholdAmountTextWatcher);
    target.tvCurrencySymbolLeft = Utils.findRequiredViewAsType(source, R.id.tvCurrencySymbolLeft, "field 'tvCurrencySymbolLeft'", TextView.class);
    target.tvCurrencySymbolRight = Utils.findRequiredViewAsType(source, R.id.tvCurrencySymbolRight, "field 'tvCurrencySymbolRight'", TextView.class);
    target.tvThresholdAlertSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitleTransactionAlert, "field 'tvThresholdAlertSubTitle'", TextView.class);
    target.tvThresholdTitle = Utils.findRequiredViewAsType(source, R.id.tvThresholdTitle, "field 'tvThresholdTitle'", TextView.class);
    target.tvSendAlertTo = Utils.findRequiredViewAsType(source, R.id.tvSendAlertTo, "field 'tvSendAlertTo'", TextView.class);
    // Integer resource read directly from the context, with no view lookup.
    target.min = source.getContext().getResources().getInteger(R.integer.alert_threshold_min_range);
  }
}
