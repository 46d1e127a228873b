/*
 * Shows a translucent dialog holding a CardPagerView of the user's cards, with a close button and
 * a choose button that reports the card currently paged to. onAttach binds the host activity as
 * the listener for the choice. onCreateDialog builds a dimmed, title-less window, and
 * onViewCreated builds the pager in code inside the holder frame. The choose button is hidden when
 * the session's card response holds exactly one card.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.model.Card;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.ui.view.CardPagerView;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;

public class CardPagerDialogFragment extends DialogFragment {
	//ui
	FrameLayout holder;
	CardPagerView pagerView;
	IngoTextView closeButton;
	IngoTextView chooseButton;
	
	//listener
	CardPagerDialogFragmentInterface listener;	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The title feature must be requested before any content is set; DialogFragment sets the
		// content later, so this call comes early enough.
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//set size for dialog
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		// Half-strength dimming behind the dialog takes effect only together with the
		// FLAG_DIM_BEHIND added below.
		wmlp.dimAmount = 0.5f;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;

		// The edited parameters apply only once they are written back to the window.
		dialog.getWindow().setAttributes(wmlp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		return dialog;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_card_pager, container, false);
	}
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		try {
	        this.listener = (CardPagerDialogFragmentInterface) activity;
	    } catch (ClassCastException e) {
	        throw new RuntimeException("Activity Must Implement Card Pager Dialog Fragment Interface");
	    }
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		//ui elements
		closeButton = (IngoTextView)view.findViewById(R.id.dialog_card_pager_close);
		chooseButton = (IngoTextView)view.findViewById(R.id.dialog_card_pager_choose);
		holder = (FrameLayout)view.findViewById(R.id.dialog_card_pager_holder);
		
		//close
		closeButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();				
			}
		});
		
		//view pager
		pagerView = new CardPagerView(getActivity(), getChildFragmentManager());
		// The pager here is used only to pick a card, so its cardCrudEnabled flag is cleared
		// before it is added.
		pagerView.cardCrudEnabled = false;
		holder.addView(pagerView);
		
		//select card
		chooseButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//callback with card that is selected
				listener.onCardChosen((pagerView.getCurrentCard()));
				dismiss();
			}
		});
		//hide the choose button when there is only one card
		if (InstanceManager.getUserSession() != null && InstanceManager.getUserSession().getMobileCardResponse() != null &&
				InstanceManager.getUserSession().getMobileCardResponse().cards.size() == 1){
			chooseButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Sets no arguments; all state comes from the session and the host activity.
	 */
	public static CardPagerDialogFragment newInstance(){
		return new CardPagerDialogFragment();
	}
	
	public interface CardPagerDialogFragmentInterface {
		void onCardChosen(Card card);
	}
}
