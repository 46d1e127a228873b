/*
 * Wires a QuickAlertsDetailsFragment to its inflated layout. After the base binding runs, each
 * required view is looked up by id in the source view, cast to its declared type and stored in a
 * fragment field. Listeners are then attached that forward user input to the fragment's handlers:
 * the transaction-limit field reports both keyboard actions and every text change, and two views
 * forward debounced clicks. Resource values are read last from the source view's context, so the
 * fragment holds all of them once construction returns.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class QuickAlertsDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The listeners below call handlers through the final constructor parameter, not through this
   * field.
   */
  private QuickAlertsDetailsFragment target;

  private View viewTransactionLimit;

  /**
   * Kept as the exact instance passed to addTextChangedListener, since a TextView only removes a
   * watcher when handed that same object.
   */
  private TextWatcher viewTransactionLimitTextWatcher;

  private View viewMaybeLater;

  private View viewPrimaryAction;

  public QuickAlertsDetailsFragment_ViewBinding(final QuickAlertsDetailsFragment target, View source) {
    // Runs first so the base class binds its own fields before this class fills the subclass ones.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an exception carrying the quoted description if the id is absent
    // or, for the typed variant, if the view is not of the given class.
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvQuickAlertsDescription = Utils.findRequiredViewAsType(source, R.id.tvQuickAlertsDescription, "field 'tvQuickAlertsDescription'", TextView.class);
    target.alertInfoSeparator = Utils.findRequiredView(source, R.id.tvQuickAlertInfoSeparator, "field 'alertInfoSeparator'");
    target.alertsListSeparator = Utils.findRequiredView(source, R.id.tvAlertsListSeparator, "field 'alertsListSeparator'");
    target.tvQuickAlertLater = Utils.findRequiredViewAsType(source, R.id.tvQuickAlertLater, "field 'tvQuickAlertLater'", TextView.class);
    target.llQuickAlertsContainer = Utils.findRequiredViewAsType(source, R.id.llQuickAlertsContainer, "field 'llQuickAlertsContainer'", LinearLayout.class);
    target.llQuickAlertCrossBorder = Utils.findRequiredViewAsType(source, R.id.llQuickAlertCrossBorder, "field 'llQuickAlertCrossBorder'", LinearLayout.class);
    target.llQuickAlertCardNotPresent = Utils.findRequiredViewAsType(source, R.id.llQuickAlertCardNotPresent, "field 'llQuickAlertCardNotPresent'", LinearLayout.class);
    target.llGeneralPurchase = Utils.findRequiredViewAsType(source, R.id.llGeneralPurchase, "field 'llGeneralPurchase'", LinearLayout.class);
    target.llAlertActionContainer = Utils.findRequiredViewAsType(source, R.id.llAlertActionContainer, "field 'llAlertActionContainer'", LinearLayout.class);
    // One lookup serves the field and two handler methods, so the view is fetched untyped once and
    // then cast to EditText.
    view = Utils.findRequiredView(source, R.id.etTransactionLimit, "field 'etTransactionLimit', method 'onDoneClicked', and method 'onThresholdAmountChanged'");
    target.etTransactionLimit = Utils.castView(view, R.id.etTransactionLimit, "field 'etTransactionLimit'", EditText.class);
    viewTransactionLimit = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The handler's boolean goes back to the framework: true marks the editor action as
        // consumed, and false lets the default keyboard behaviour run.
        return target.onDoneClicked();
      }
    });
    viewTransactionLimitTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Fires on every change to the text, including programmatic ones, and passes no arguments,
        // so the fragment must read the field itself to get the current amount.
        target.onThresholdAmountChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewTransactionLimitTextWatcher);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'btPrimaryAction' and method 'onSetAlertClick'");
    target.btPrimaryAction = Utils.castView(view, R.id.btPrimaryAction, "field 'btPrimaryAction'", ProgressButton.class);
    viewPrimaryAction = view;
    // The debouncing listener ignores further clicks that arrive before the first is processed, so
    // a burst of taps runs onSetAlertClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetAlertClick();
      }
    });
    target.tvQuickAlertCrossBorder = Utils.findRequiredViewAsType(source, R.id.tvQuickAlertCrossBorder, "field 'tvQuickAlertCrossBorder'", TextView.class);
    target.tvQuickAlertCardNotPresent = Utils.findRequiredViewAsType(source, R.id.tvQuickAlertCardNotPresent, "field 'tvQuickAlertCardNotPresent'", TextView.class);
    target.tvGeneralPurchase = Utils.findRequiredViewAsType(source, R.id.tvGeneralPurchase, "field 'tvGeneralPurchase'", TextView.class);
    target.tvGeneralPurchaseSuffix = Utils.findRequiredViewAsType(source, R.id.tvGeneralPurchaseSuffix, "field 'tvGeneralPurchaseSuffix'", TextView.class);
    // Only a handler is bound here; the maybe-later view is not stored in any fragment field.
    view = Utils.findRequiredView(source, R.id.tvMaybeLater, "method 'onMaybeLaterClicked'");
    viewMaybeLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaybeLaterClicked();
      }
    });

    // Resources come from the source view's context, so the values match the configuration that is
    // active when binding happens.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Integer used as the minimum threshold; it and the strings below are copied once here and are
    // not refreshed later.
    target.min = res.getInteger(R.integer.alert_threshold_min_range);
    target.strInvalidAmountError = res.getString(R.string.ctc_threshold_amount_error_message);
    target.strGeneralTxnPrefix = res.getString(R.string.quick_alert_transaction_info_prefix);
    target.strGeneralTxnSuffix = res.getString(R.string.quick_alert_transaction_info_suffix);
  }
}
