/*
 * Collects a new payment card's nickname, number, expiration, zip and name on card in a dialog and
 * hands the values to the hosting activity. The host must implement AddCardInterface and, through
 * the superclass, BooleanDialogFragment's callback interface; it must also be an
 * AbstractIngoActivity for the expiration picker. Submit runs isFormValid, which shows an
 * attention dialog for the first failing field, and calls addCard only on success. Meanwhile a
 * text watcher reports each new 8-character prefix of the card number to isBinAllowed.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.exception.FormInvalidException;
import com.tordaria.ingosdk.android.listener.DefaultTextWatcher;
import com.tordaria.ingosdk.android.listener.PreventOnLongClickListener;
import com.tordaria.ingosdk.android.ui.activity.AbstractIngoActivity;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.util.ViewUtils;

public class AddCardDialogFragment extends BooleanDialogFragment {


    private AddCardInterface callback;


    public interface AddCardInterface {
        public void addCard(AddCardDialogFragment pDialogFragment, String nickname, String expiration, String zip, String nameOnCard, String cardNumber);

        public void isBinAllowed(String bin);
    }

    private EditText nickname;
    private EditText expiration;
    private EditText zip;
    private EditText nameOnCard;
    private EditText cardNumber;

    public AddCardDialogFragment(){}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // super.onAttach already requires BooleanDialogFragmentInterface. This cast adds the
        // AddCardInterface requirement, and a host lacking it fails here with a RuntimeException
        // as the fragment attaches.
        try{
            this.callback = (AddCardInterface)activity;
        }catch(Exception pException){
            throw new RuntimeException("Holding Activity Must Implement Edit Card Dialog Fragment Interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater pInflator, ViewGroup pContainer, Bundle pSavedInstance){
        View view = pInflator.inflate(R.layout.dialog_add_card, pContainer, false);
        return view;
    }

    @Override
    public void onViewCreated(View pView, Bundle pSavedInstance){
        super.onViewCreated(pView, pSavedInstance);

        nickname = (EditText) pView.findViewById(R.id.dialog_add_card_nickname);
        cardNumber = (EditText) pView.findViewById(R.id.dialog_add_card_number);
        zip = (EditText) pView.findViewById(R.id.dialog_add_card_zip);
        nameOnCard = (EditText) pView.findViewById(R.id.dialog_add_card_full_name);
        expiration = (EditText)pView.findViewById(R.id.dialog_add_card_expiration);
        // The field is opened as a picker rather than typed into: a click shows the expiration
        // picker, and long clicks are turned off here and again by PreventOnLongClickListener
        // below.
        expiration.setClickable(true);
        expiration.setLongClickable(false);
        expiration.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View pView) {
                // The picker writes its result straight into this field as month and two-digit
                // year: March 2027 becomes "03/2027" and then "03/27". The null argument means no
                // next view gets focus afterwards.
                CardExpirationDatePickerDialogFragment dialog = CardExpirationDatePickerDialogFragment.createCardExpirationDatePickerDialogFragment(expiration, null);
                FragmentManager manager = ((AbstractIngoActivity)getActivity()).getSupportFragmentManager();
                dialog.show(manager, "CardExpirationDatePickerDialogFragment");
            }
        });

        pView.findViewById(R.id.dialog_add_card_cancel).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Closes without calling the host, so nothing is added.
                dismiss();
            }
        });

        pView.findViewById(R.id.dialog_add_card_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // The fragment does not dismiss itself on success; it passes itself to addCard so
                // the host can close it.
                if ( isFormValid() ){
                    callback.addCard(AddCardDialogFragment.this, getNickName(), getExpiration(), getZip(), getNameOnCard(), getCardNumber());
                }
            }
        });

        cardNumber.addTextChangedListener(new DefaultTextWatcher() {
            private String lastBinValidated;

            @Override
            public void afterTextChanged(Editable pEditable) {
                String currentInput = cardNumber.getText().toString();
                // Only an 8-character prefix that differs from the last one sent is reported.
                // Typing "41111111" sends it once, a ninth digit sends nothing, and editing any of
                // the first 8 characters sends the new prefix. Shorter input leaves
                // lastBinValidated as it is.
                if(currentInput.length() >= 8) {
                    String bin = currentInput.substring(0,8);
                    if(lastBinValidated == null || !bin.equals(lastBinValidated)) {
                        callback.isBinAllowed(bin);
                        lastBinValidated = bin;
                    }
                }
            }
        });

        expiration.setOnLongClickListener(new PreventOnLongClickListener());

    }

    public String getNickName(){
        return ViewUtils.getTrimmedString(nickname);
    }

    public String getExpiration(){
        return ViewUtils.getTrimmedString(expiration);
    }

    public String getZip(){
        return ViewUtils.getTrimmedString(zip);
    }

    public String getNameOnCard(){
        return ViewUtils.getTrimmedString(nameOnCard);
    }

    public String getCardNumber(){
        return ViewUtils.getTrimmedString(cardNumber);
    }

    public boolean isFormValid(){
        boolean valid = false;
        try{
            // Checks stop at the first failure, whose message goes into a one-button attention
            // dialog. For example, a 4-character card number reports only the card number error,
            // even when every other field is empty.
            if ( getCardNumber().length() < 15){
                throw new FormInvalidException(getString(R.string.form_validation_card_number_invalid));
            }
            if ( getNameOnCard().length() == 0){
                throw new FormInvalidException(getString(R.string.form_validation_name_on_card_missing));
            }
            if ( getExpiration().length() == 0){
                throw new FormInvalidException(getString(R.string.form_validation_card_expiration_missing));
            }
            if ( getZip().length() < 5){
                throw new FormInvalidException(getString(R.string.form_validation_card_zip_missing));
            }
            if ( getNickName().length() == 0){
                throw new FormInvalidException(getString(R.string.form_validation_card_nickname_missing));
            }
            valid = true;
        }catch ( FormInvalidException pException ){
            ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), pException.getMessage(), getString(R.string.dialog_attention_dismiss_action)
                    , null, null, null);
        }
        return valid;
    }

    public static AddCardDialogFragment newInstance(){

        AddCardDialogFragment fragment = new AddCardDialogFragment();
        // A non-cancelable fragment ignores back presses and outside touches, so the dialog closes
        // through its cancel button or the host.
        fragment.setCancelable(false);

        return fragment;
    }


}
