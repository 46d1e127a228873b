/*
 * Connects the threshold fragment's fields and handlers to views in the inflated layout after the
 * base binding has run. The amount field gets a focus listener that passes hasFocus on and a text
 * watcher that forwards only onTextChanged. As a result, every edit reaches onLimitChanged,
 * including text the fragment sets itself. Maybe Later gets a debounced click listener, and min
 * and max are read from integer resources.
 */
package com.pelvinex.android.vmcp.fragments;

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

  /**
   * These are the amount field, its watcher and the Maybe Later view, each of which gets a
   * listener in the constructor.
   */
  private View etLimitAmountView;
  private TextWatcher etLimitAmountTextWatcher;
  private View tvMaybeLaterView;

  public SetTransactionThresholdAlertForNewCard_ViewBinding(final SetTransactionThresholdAlertForNewCard target,
      View source) {
    // The base bindings are set up first, so inherited fields are bound before this class's own
    // views are looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and castView fails if the view
    // is not a ValidatableEditText; the description string names what needed the view.
    view = Utils.findRequiredView(source, R.id.etLimitAmount, "field 'etLimitAmount', method 'onThresholdAmountFocusChanged', and method 'onLimitChanged'");
    target.etLimitAmount = Utils.castView(view, R.id.etLimitAmount, "field 'etLimitAmount'", ValidatableEditText.class);
    etLimitAmountView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onThresholdAmountFocusChanged(hasFocus);
      }
    });
    // Only onTextChanged passes the call on; the before and after callbacks do nothing.
    etLimitAmountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLimitChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etLimitAmountTextWatcher);
    target.llSetAlert = Utils.findRequiredViewAsType(source, R.id.llSetAlert, "field 'llSetAlert'", LinearLayout.class);
    target.tvCurrencySymbolLeft = Utils.findRequiredViewAsType(source, R.id.tvCurrencySymbolLeft, "field 'tvCurrencySymbolLeft'", TextView.class);
    target.tvCurrencySymbolRight = Utils.findRequiredViewAsType(source, R.id.tvCurrencySymbolRight, "field 'tvCurrencySymbolRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMaybeLater, "method 'onMaybeLaterClicked'");
    tvMaybeLaterView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so
    // onMaybeLaterClicked is not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaybeLaterClicked();
      }
    });

    // Integer resources come from the context of the source view, not from the fragment.
    final Resources res = source.getContext().getResources();
    target.min = res.getInteger(R.integer.alert_threshold_min_range);
    target.max = res.getInteger(R.integer.alert_threshold_max_range);
  }
}
