/*
 * Connects EditCardFragment's annotated fields and handlers to the inflated layout, on top of what
 * BaseAddEditCardFragment_ViewBinding already binds. The constructor looks up each view by id and
 * fails if a required one is missing. It then stores those views in the fragment, wires the
 * primary button to saveCard and the nickname field to validateCardNickname, and reads the bound
 * strings from the view's resources.
 */
package com.pelvinex.android.vdca.addEditCard.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class EditCardFragment_ViewBinding extends BaseAddEditCardFragment_ViewBinding {
  private EditCardFragment target;

  private View btPrimaryActionView;

  private View etCardNickNameView;

  public EditCardFragment_ViewBinding(final EditCardFragment target, View source) {
    super(target, source);
    this.target = target;

    target.tvCreditCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCreditCardNumber, "field 'tvCreditCardNumber'", TextView.class);
    target.rlDigitalAccountNumView = Utils.findRequiredView(source, R.id.rlDigitalAccountNum, "field 'rlDigitalAccountNumView'");
    target.tvDigitalAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvDigitalAccountNumber, "field 'tvDigitalAccountNumber'", TextView.class);
    target.ivDigitalAccountNumHelp = Utils.findRequiredViewAsType(source, R.id.ivDigitalAccountNumHelp, "field 'ivDigitalAccountNumHelp'", ImageView.class);
    target.vAnchor3 = Utils.findRequiredView(source, R.id.vAnchor3, "field 'vAnchor3'");
    // The description string names the handler method and is used in the error raised when the
    // view is missing.
    btPrimaryActionView = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'saveCard'");
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches saveCard once.
    btPrimaryActionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.saveCard();
      }
    });
    etCardNickNameView = Utils.findRequiredView(source, R.id.etCardNickName, "method 'validateCardNickname'");
    // Fires for both gaining and losing focus; the focused flag is not passed on to the handler.
    etCardNickNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean focused) {
        target.validateCardNickname();
      }
    });
    // Strings are resolved through the source view's context, so they follow that context's
    // configuration, such as locale.
    Resources res = source.getContext().getResources();
    target.strCbpEditDetailsCardNumber = res.getString(R.string.cbp_edit_details_card_number);
    target.strCbpEditDetailsVirtualAccntNum = res.getString(R.string.cbp_edit_details_virtual_accnt_num);
    target.strGcbpEditDetailsVirtualAccntNumHelpText = res.getString(R.string.cbp_edit_details_virtual_accnt_num_help_text);
    target.strMessageCardUpdated = res.getString(R.string.message_card_updated);
    target.strMpiErrorCardNicknamePattern = res.getString(R.string.mpi_error_card_nickname_pattern);
  }
}
