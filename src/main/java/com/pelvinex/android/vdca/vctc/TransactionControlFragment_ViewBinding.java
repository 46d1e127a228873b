/*
 * Connects TransactionControlFragment's layout to its fields and handlers. The base binding runs
 * first. Then each widget is found by id and stored on the fragment. The suspend switch, three
 * block checkboxes, the threshold checkbox, the threshold input and the primary button each also
 * get a listener that forwards the event to a fragment method. The views carrying listeners, and
 * the text watcher, are kept in this object's fields. Seven strings are read from resources at the
 * end.
 */
package com.pelvinex.android.vdca.vctc;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class TransactionControlFragment_ViewBinding extends BaseFragment_ViewBinding {

  private TransactionControlFragment target;

  /**
   * Each View field here holds the widget a listener was attached to. For example,
   * thresholdActionsRestrictView holds cbTransactionThreshold and thresholdActionsViewLess10View
   * holds etTransactionThreshold.
   */
  private View suspendCardSwitchView;

  /**
   * Stored separately because a TextWatcher is added to a list, and removeTextChangedListener only
   * removes it when given this same instance.
   */
  private TextWatcher thresholdActionsTextWatcher;

  private View thresholdActionsRestrictView;

  private View thresholdActionsViewLess10View;

  private View blockInternationalTxnCheckBoxView;

  private View blockAtmWithdrawalCheckBoxView;

  private View blockECommerceTxnCheckBoxView;

  private View primaryActionButtonView;

  /**
   * target is final because the anonymous listeners below capture it and call the fragment
   * directly.
   */
  public TransactionControlFragment_ViewBinding(final TransactionControlFragment target, View source) {
    super(target, source);
    this.target = target;

    // Reused for each widget that needs both a field and a listener. findRequiredView fetches it,
    // castView checks its class for the field, and the same reference receives the listener.
    View view;
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.llCardControls = Utils.findRequiredViewAsType(source, R.id.llCardControls, "field 'llCardControls'", LinearLayout.class);
    target.llGranularControlsContainer = Utils.findRequiredViewAsType(source, R.id.llGranularControlsContainer, "field 'llGranularControlsContainer'", LinearLayout.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.ivLock, "field 'ivLock'", ImageView.class);
    // The description names both the field and the handler, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.swVctcSuspendCard, "field 'swVctcSuspendCard' and method 'onSuspendCardCheckedChanged'");
    target.swVctcSuspendCard = Utils.castView(view, R.id.swVctcSuspendCard, "field 'swVctcSuspendCard'", SwitchCompat.class);
    suspendCardSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is forwarded. This fires on programmatic setChecked calls as
        // well as taps, so fragment code that sets the switch re-enters this handler.
        target.onSuspendCardCheckedChanged(p1);
      }
    });
    // Bound as LinearLayout; the type check throws if the layout element is another class.
    target.rlSuspendCard = Utils.findRequiredViewAsType(source, R.id.rlSuspendCard, "field 'rlSuspendCard'", LinearLayout.class);
    target.rlTransactionThreshold = Utils.findRequiredViewAsType(source, R.id.rlTransactionThreshold, "field 'rlTransactionThreshold'", RelativeLayout.class);
    target.rlBlockInternationalTxn = Utils.findRequiredViewAsType(source, R.id.rlBlockInternationalTxn, "field 'rlBlockInternationalTxn'", RelativeLayout.class);
    target.rlBlockAtmWithdrawal = Utils.findRequiredViewAsType(source, R.id.rlBlockAtmWithdrawal, "field 'rlBlockAtmWithdrawal'", RelativeLayout.class);
    target.rlBlockECommerceTxn = Utils.findRequiredViewAsType(source, R.id.rlBlockECommerceTxn, "field 'rlBlockECommerceTxn'", RelativeLayout.class);
    target.tvSuspendCardToggle = Utils.findRequiredViewAsType(source, R.id.tvSuspendCardToggle, "field 'tvSuspendCardToggle'", TextView.class);
    target.tvSuspendCardToggleInfo = Utils.findRequiredViewAsType(source, R.id.tvSuspendCardToggleInfo, "field 'tvSuspendCardToggleInfo'", TextView.class);
    target.tvTransactionThreshold = Utils.findRequiredViewAsType(source, R.id.tvTransactionThreshold, "field 'tvTransactionThreshold'", TextView.class);
    target.tvTransactionThresholdInfo = Utils.findRequiredViewAsType(source, R.id.tvTransactionThresholdInfo, "field 'tvTransactionThresholdInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cbTransactionThreshold, "field 'cbTransactionThreshold' and method 'onCheckedChanged'");
    target.cbTransactionThreshold = Utils.castView(view, R.id.cbTransactionThreshold, "field 'cbTransactionThreshold'", CheckBox.class);
    thresholdActionsRestrictView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Unlike the other checkboxes, this one forwards the button as well, so the fragment's
        // onCheckedChanged receives which CompoundButton changed.
        target.onCheckedChanged(p0, p1);
      }
    });
    target.tvBlockAtmWithdrawal = Utils.findRequiredViewAsType(source, R.id.tvBlockAtmWithdrawal, "field 'tvBlockAtmWithdrawal'", TextView.class);
    // Same pattern as above: the new state goes to onBlockInternationalTxnCheckedChanged,
    // including changes made by code.
    view = Utils.findRequiredView(source, R.id.cbBlockInternationalTxn, "field 'cbBlockInternationalTxn' and method 'onBlockInternationalTxnCheckedChanged'");
    target.cbBlockInternationalTxn = Utils.castView(view, R.id.cbBlockInternationalTxn, "field 'cbBlockInternationalTxn'", CheckBox.class);
    blockInternationalTxnCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onBlockInternationalTxnCheckedChanged(p1);
      }
    });
    target.tvBlockInternationalTxn = Utils.findRequiredViewAsType(source, R.id.tvBlockInternationalTxn, "field 'tvBlockInternationalTxn'", TextView.class);
    // Changes to this checkbox reach onBlockATMWithdrawalCheckedChanged with the new checked state
    // only.
    view = Utils.findRequiredView(source, R.id.cbBlockAtmWithdrawal, "field 'cbBlockAtmWithdrawal' and method 'onBlockATMWithdrawalCheckedChanged'");
    target.cbBlockAtmWithdrawal = Utils.castView(view, R.id.cbBlockAtmWithdrawal, "field 'cbBlockAtmWithdrawal'", CheckBox.class);
    blockAtmWithdrawalCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onBlockATMWithdrawalCheckedChanged(p1);
      }
    });
    target.tvBlockECommerceTxn = Utils.findRequiredViewAsType(source, R.id.tvBlockECommerceTxn, "field 'tvBlockECommerceTxn'", TextView.class);
    // Changes to this checkbox reach onBlockECommerceTxnCheckedChanged with the new checked state
    // only.
    view = Utils.findRequiredView(source, R.id.cbBlockECommerceTxn, "field 'cbBlockECommerceTxn' and method 'onBlockECommerceTxnCheckedChanged'");
    target.cbBlockECommerceTxn = Utils.castView(view, R.id.cbBlockECommerceTxn, "field 'cbBlockECommerceTxn'", CheckBox.class);
    blockECommerceTxnCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onBlockECommerceTxnCheckedChanged(p1);
      }
    });
    target.tvTransactionControlTerms = Utils.findRequiredViewAsType(source, R.id.tvTransactionControlTerms, "field 'tvTransactionControlTerms'", TextView.class);
    target.flTransactionThreshold = Utils.findRequiredViewAsType(source, R.id.flTransactionThreshold, "field 'flTransactionThreshold'", FloatLabelLayout.class);
    // The threshold input gets two handlers: a focus listener and a text watcher.
    view = Utils.findRequiredView(source, R.id.etTransactionThreshold, "field 'etTransactionThreshold', method 'onFocusChange', and method 'onThresholdAmountChanged'");
    target.etTransactionThreshold = Utils.castView(view, R.id.etTransactionThreshold, "field 'etTransactionThreshold'", ValidatableEditText.class);
    thresholdActionsViewLess10View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Forwards both the view and the focus flag; the flag is true when focus is gained and
        // false when it is lost.
        target.onFocusChange(p0, p1);
      }
    });
    // Only onTextChanged forwards. onThresholdAmountChanged takes no arguments, so the fragment
    // must read the amount from etTransactionThreshold itself.
    thresholdActionsTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Called on every edit, including text set by code, so the fragment handler also runs
        // during programmatic updates of the field.
        target.onThresholdAmountChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(thresholdActionsTextWatcher);
    // The description names both the field and the click handler for error messages.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'btPrimaryAction' and method 'onClick'");
    target.btPrimaryAction = Utils.castView(view, R.id.btPrimaryAction, "field 'btPrimaryAction'", ProgressButton.class);
    primaryActionButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled a
    // re-enable step, so a quick double tap reaches onClick once.
    primaryActionButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Separators are bound as plain View with no type check. Their ids differ from the field names
    // they fill.
    target.vBlockAtmWithdrawalSeparator = Utils.findRequiredView(source, R.id.vBlockAtmWithdrawal, "field 'vBlockAtmWithdrawalSeparator'");
    target.vBlockInternationalTxnSeparator = Utils.findRequiredView(source, R.id.vBlockInternationalTxn, "field 'vBlockInternationalTxnSeparator'");
    target.vBlockECommerceTxnSeparator = Utils.findRequiredView(source, R.id.vBlockECommerceTxn, "field 'vBlockECommerceTxnSeparator'");
    target.tvRestrictTransactions = Utils.findRequiredViewAsType(source, R.id.tvRestrictTransactions, "field 'tvRestrictTransactions'", TextView.class);

    // Read after all views are bound; the seven strings come from the source view's context
    // resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strVctcTermsInfo = res.getString(R.string.card_controls_terms_info);
    target.strCardReactivated = res.getString(R.string.ctc_card_reactivation_success);
    target.strCardSuspended = res.getString(R.string.ctc_card_suspend_success);
    target.strCardControlsUpdated = res.getString(R.string.ctc_update_controls_success);
    target.strThresholdErrorMessage = res.getString(R.string.ctc_threshold_amount_error_message);
    target.strTermsAndConditionUrl = res.getString(R.string.terms_conditions);
    target.strPrivacyPolicyUrl = res.getString(R.string.privacy_policy);
  }
}
