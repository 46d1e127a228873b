/*
 * Edits one card's nickname and expiration in a non-cancelable dialog and hands submit and delete
 * to the host activity through EditCardInterface. newInstance stores the Card both in a field and
 * in the arguments under "card", so onViewCreated can restore it when the field is empty after the
 * system recreates the fragment. Tapping the expiration field opens a date picker that is given
 * the field to fill. Submit and delete pass this fragment to the host, and neither dismisses the
 * dialog here, so closing it is left to the host.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.model.Card;
import com.tordaria.ingosdk.android.ui.activity.AbstractIngoActivity;

public class EditCardDialogFragment extends BooleanDialogFragment {
	private Card card;
	
	/**
	 * Set in onAttach; attaching to an activity without EditCardInterface throws.
	 */
	private EditCardInterface callback;
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		
		try {
	        this.callback = (EditCardInterface) activity;
	    } catch (Exception e) {
	        throw new RuntimeException("Holding Activity Must Implement Edit Card Dialog Fragment Interface");
	    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_edit_card, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//a fragment recreated by the system gets its card back from the arguments
		if (card == null && getArguments() != null) {
			card = (Card) getArguments().getSerializable("card");
		}
		//set text for nickname
		((EditText)view.findViewById(R.id.dialog_edit_card_nickname)).setText(card.cardType);
		
		final EditText expirationText = (EditText)view.findViewById(R.id.dialog_edit_card_expiration);
		//split expiration
		if (card != null && card.lastFour != null && card.lastFour.length() >= 4) {
			String lastFour = card.lastFour;
			expirationText.setText(lastFour.substring(0, 2) + "/" + lastFour.substring(2));
		}

		expirationText.setClickable(true);
		// Long click is turned off, leaving the tap that opens the picker as the way in.
		expirationText.setLongClickable(false);
		expirationText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// show date picker
				CardExpirationDatePickerDialogFragment fragment = 
						CardExpirationDatePickerDialogFragment.createCardExpirationDatePickerDialogFragment(expirationText, null);
				
				// show fragment
				fragment.show(((AbstractIngoActivity)getActivity()).getSupportFragmentManager(), "CardExpirationDatePickerDialogFragment");
			}
		});

		
		//cancel
		view.findViewById(R.id.dialog_edit_card_cancel).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		final EditText nicknameText = (EditText)view.findViewById(R.id.dialog_edit_card_nickname);
		//submit
		view.findViewById(R.id.dialog_edit_card_submit).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Passes the raw field text, with the expiration as displayed and including the
				// slash; no parsing happens here.
				callback.editCard(EditCardDialogFragment.this, card, expirationText.getText().toString(), nicknameText.getText().toString());
			}
		});
		
		//delete
		view.findViewById(R.id.dialog_edit_card_delete).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				callback.deleteCard(EditCardDialogFragment.this, card);
			}
		});
	}
	
	/**
	 * Create edit card dialog fragment
	 */
	public static EditCardDialogFragment newInstance(Card card){
		EditCardDialogFragment ecd = new EditCardDialogFragment();
		// The field serves the first creation; the argument copy below serves a recreated
		// instance, whose field starts null.
		ecd.card = card;
		Bundle arguments = new Bundle();
		arguments.putSerializable("card", card);
		ecd.setArguments(arguments);
		//can't be auto dismissed
		ecd.setCancelable(false);
		return ecd;
	}
	
	/**
	 * Holding activity interface
	 */
	public interface EditCardInterface {
		public void editCard(EditCardDialogFragment fragment, Card card, String expiration, String nickname);
		public void deleteCard(EditCardDialogFragment fragment, Card card);
	}
}
