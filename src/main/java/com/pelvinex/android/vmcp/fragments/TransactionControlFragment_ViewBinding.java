/*
 * Binds a transaction control screen's views to fields of the target fragment in a single
 * constructor pass, after the base binding has run. It also attaches listeners that pass checked
 * changes, focus changes, text edits and clicks to the fragment's handler methods, and loads
 * several resource strings into the fragment. Every lookup uses the required variant, so a view id
 * missing from the layout makes construction throw instead of leaving a field null. The views that
 * get listeners are also stored in private fields of this binding.
 */
package com.pelvinex.android.vmcp.fragments;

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
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class TransactionControlFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TransactionControlFragment target;

  /**
   * Each View field that ends in a view name holds the same object that was given a listener
   * below, so the binding still has that object after the fragment's own fields change.
   */
  private View viewSuspendCard;

  private View viewTransactionThreshold;

  private View viewBlockInternationalTxn;

  private View viewBlockAtmWithdrawal;

  private View viewBlockECommerceTxn;

  private View viewThresholdAmount;

  /**
   * The watcher instance is kept because removeTextChangedListener only removes the exact object
   * that was added.
   */
  private TextWatcher viewThresholdAmountTextWatcher;

  private View viewPrimaryAction;

  public TransactionControlFragment_ViewBinding(final TransactionControlFragment target,
      View source) {
    // The superclass binds the views shared by all fragments before this class binds the views
    // specific to this screen.
    super(target, source);

    this.target = target;

    // Reused as a temporary for each view that needs both a typed field and a listener, since the
    // listener is attached to the raw View.
    View view;
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.llCardControls = Utils.findRequiredViewAsType(source, R.id.llCardControls, "field 'llCardControls'", LinearLayout.class);
    target.llGranularControlsContainer = Utils.findRequiredViewAsType(source, R.id.llGranularControlsContainer, "field 'llGranularControlsContainer'", LinearLayout.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.ivLock, "field 'ivLock'", ImageView.class);
    // The lookup and the cast are separate steps here because the uncast View is needed for the
    // listener and for the private field. The description names both the field and the handler, so
    // a failure message identifies the binding that was expected.
    view = Utils.findRequiredView(source, R.id.swVctcSuspendCard, "field 'swVctcSuspendCard' and method 'onSuspendCardCheckedChanged'");
    target.swVctcSuspendCard = Utils.castView(view, R.id.swVctcSuspendCard, "field 'swVctcSuspendCard'", SwitchCompat.class);
    viewSuspendCard = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // CompoundButton fires this listener whenever the checked state changes, including calls
        // to setChecked from code, so the fragment's handler also runs when it sets the switch
        // itself.
        target.onSuspendCardCheckedChanged(isChecked);
      }
    });
    // This row is looked up as a LinearLayout, while the other rows are RelativeLayout. The
    // element in the layout file must have a matching type, or the cast throws.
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
    viewTransactionThreshold = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the other checkbox handlers, this one receives the button as well as the new
        // state.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.tvBlockAtmWithdrawal = Utils.findRequiredViewAsType(source, R.id.tvBlockAtmWithdrawal, "field 'tvBlockAtmWithdrawal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cbBlockInternationalTxn, "field 'cbBlockInternationalTxn' and method 'onBlockInternationalTxnCheckedChanged'");
    target.cbBlockInternationalTxn = Utils.castView(view, R.id.cbBlockInternationalTxn, "field 'cbBlockInternationalTxn'", CheckBox.class);
    viewBlockInternationalTxn = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onBlockInternationalTxnCheckedChanged(isChecked);
      }
    });
    target.tvBlockInternationalTxn = Utils.findRequiredViewAsType(source, R.id.tvBlockInternationalTxn, "field 'tvBlockInternationalTxn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cbBlockAtmWithdrawal, "field 'cbBlockAtmWithdrawal' and method 'onBlockATMWithdrawalCheckedChanged'");
    target.cbBlockAtmWithdrawal = Utils.castView(view, R.id.cbBlockAtmWithdrawal, "field 'cbBlockAtmWithdrawal'", CheckBox.class);
    viewBlockAtmWithdrawal = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onBlockATMWithdrawalCheckedChanged(isChecked);
      }
    });
    target.tvBlockECommerceTxn = Utils.findRequiredViewAsType(source, R.id.tvBlockECommerceTxn, "field 'tvBlockECommerceTxn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cbBlockECommerceTxn, "field 'cbBlockECommerceTxn' and method 'onBlockECommerceTxnCheckedChanged'");
    target.cbBlockECommerceTxn = Utils.castView(view, R.id.cbBlockECommerceTxn, "field 'cbBlockECommerceTxn'", CheckBox.class);
    viewBlockECommerceTxn = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onBlockECommerceTxnCheckedChanged(isChecked);
      }
    });
    target.tvTransactionControlTerms = Utils.findRequiredViewAsType(source, R.id.tvTransactionControlTerms, "field 'tvTransactionControlTerms'", TextView.class);
    target.flTransactionThreshold = Utils.findRequiredViewAsType(source, R.id.flTransactionThreshold, "field 'flTransactionThreshold'", FloatLabelLayout.class);
    // The threshold input gets two listeners, one for focus changes and one for text edits, and
    // both call methods on the fragment.
    view = Utils.findRequiredView(source, R.id.etTransactionThreshold, "field 'etTransactionThreshold', method 'onFocusChange', and method 'onThresholdAmountChanged'");
    target.etTransactionThreshold = Utils.castView(view, R.id.etTransactionThreshold, "field 'etTransactionThreshold'", ValidatableEditText.class);
    viewThresholdAmount = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    // Only onTextChanged does any work. It fires on each edit, including text set from code, and
    // the fragment's handler is called without the new text, so the handler has to read the field
    // itself.
    viewThresholdAmountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onThresholdAmountChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewThresholdAmountTextWatcher);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'btPrimaryAction' and method 'onClick'");
    target.btPrimaryAction = Utils.castView(view, R.id.btPrimaryAction, "field 'btPrimaryAction'", ProgressButton.class);
    viewPrimaryAction = view;
    // DebouncingOnClickListener ignores any further clicks until the current click has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // The separators are bound as plain View without a cast. Their field names do not match their
    // ids: the field vBlockAtmWithdrawalSeparator maps to R.id.vBlockAtmWithdrawal.
    target.vBlockAtmWithdrawalSeparator = Utils.findRequiredView(source, R.id.vBlockAtmWithdrawal, "field 'vBlockAtmWithdrawalSeparator'");
    target.vBlockInternationalTxnSeparator = Utils.findRequiredView(source, R.id.vBlockInternationalTxn, "field 'vBlockInternationalTxnSeparator'");
    target.vBlockECommerceTxnSeparator = Utils.findRequiredView(source, R.id.vBlockECommerceTxn, "field 'vBlockECommerceTxnSeparator'");
    target.tvRestrictTransactions = Utils.findRequiredViewAsType(source, R.id.tvRestrictTransactions, "field 'tvRestrictTransactions'", TextView.class);
    // Strings are resolved through the source view's context at bind time, so they follow that
    // context's locale and configuration at that moment.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strVctcTermsInfo = res.getString(R.string.card_controls_terms_info);
    target.strCardReactivated = res.getString(R.string.ctc_card_reactivation_success);
    target.strCardSuspended = res.getString(R.string.ctc_card_suspend_success);
    target.strCardControlsUpdated = res.getString(R.string.ctc_update_controls_success);
    target.strThresholdErrorMessage = res.getString(R.string.ctc_threshold_amount_error_message);
    // These two entries are stored in fields whose names end in Url. Their text comes from
    // resources, not from code.
    target.strTermsAndConditionUrl = res.getString(R.string.terms_conditions);
    target.strPrivacyPolicyUrl = res.getString(R.string.privacy_policy);
  }
}
