/*
 * Connects an AddCardFragment to its layout. The base binding runs first and fills the shared
 * fields. This constructor then looks up the card-number field, the layout stub, the "don't add"
 * text, the card-number input layout, the primary action button and the nickname field. Each
 * interactive view gets a listener that calls back into the fragment: text edits go to
 * validateCardEligibility, clicks go to dontAddAThisCardClicked and addCard, and nickname focus
 * changes go to validateCardNickname. One string resource is also copied into the fragment.
 */
package com.pelvinex.android.vdca.addEditCard.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.ValidatableTextInputLayout;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class AddCardFragment_ViewBinding extends BaseAddEditCardFragment_ViewBinding {
  private AddCardFragment target;

  private View etCreditCardNumberView;

  private TextWatcher etCreditCardNumberTextWatcher;

  private View tvDontAddCardView;

  private View btPrimaryActionView;

  private View etCardNickNameView;

  public AddCardFragment_ViewBinding(final AddCardFragment target, View source) {
    // The base constructor runs first, so fields shared with the edit flow, such as etCvv and
    // addressViewStub, are already bound when the add-specific lookups below run.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etCreditCardNumber, "field 'etCreditCardNumber' and method 'validateCardEligibility'");
    target.etCreditCardNumber = Utils.castView(view, R.id.etCreditCardNumber, "field 'etCreditCardNumber'", ValidatableEditText.class);
    etCreditCardNumberView = view;
    etCreditCardNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // The watcher fires after every change to the card-number text, so eligibility is
        // rechecked on each keystroke, paste or deletion.
        target.validateCardEligibility(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etCreditCardNumberTextWatcher);
    // This is the same vsLayoutContainer id that the base binding stores in addressViewStub, so
    // the fragment ends up with two fields pointing at one stub.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.vsLayoutContainer, "field 'viewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.tvdontAddAThisCard, "field 'tvdontAddAThisCard' and method 'dontAddAThisCardClicked'");
    target.tvdontAddAThisCard = Utils.castView(view, R.id.tvdontAddAThisCard, "field 'tvdontAddAThisCard'", TextView.class);
    tvDontAddCardView = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of taps triggers
    // dontAddAThisCardClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dontAddAThisCardClicked();
      }
    });
    target.etCreditCardNumberTextInputLayout = Utils.findRequiredViewAsType(source, R.id.etCreditCardNumberTextInputLayout, "field 'etCreditCardNumberTextInputLayout'", ValidatableTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'addCard'");
    btPrimaryActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    // The nickname view is required here, although the base binding looks it up only as optional,
    // so an add layout without it fails in this constructor.
    view = Utils.findRequiredView(source, R.id.etCardNickName, "method 'validateCardNickname'");
    etCardNickNameView = view;
    // The focus flag is ignored, so validateCardNickname runs both when the field gains focus and
    // when it loses it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.validateCardNickname();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The message is resolved once, from the source view's context, at bind time.
    target.strCbpGsmAddcardCardReadyMessage = res.getString(R.string.cbp_gsm_addcard_card_ready);
  }
}
