/*
 * Shows one card's art and text fields in a fragment whose Card comes from its arguments bundle
 * under SdkIntentExtras.EXTRA_CARD. onAttach binds the host activity as the edit listener.
 * onViewCreated reads the card, fills the views, and shows either cached art or a default
 * drawable. onStart starts a background download of the art only when nothing was loaded from the
 * cache. The download callback sets imageLoaded and puts the bitmap into the view, and onStop
 * cancels the task, so a later onStart starts a fresh download while imageLoaded is still false.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.GetImageBytesAsyncTask;
import com.tordaria.ingosdk.android.http.json.model.Card;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;
import com.tordaria.ingosdk.android.util.FilesUtil;
import com.tordaria.ingosdk.android.util.Logger;
import com.tordaria.ingosdk.android.util.StringUtils;

public class CardFragment extends Fragment {
	private static final Logger logger = new Logger(CardFragment.class);
	/**
	 * Stays null until onViewCreated reads it from the arguments; onStart reads it through getCard
	 * and skips the download while it is null.
	 */
	public Card card;
	/**
	 * Set true by a cache hit or by a successful download, and never reset, so once it is true
	 * this instance never downloads the art again across stop and start.
	 */
	public boolean imageLoaded = false;
	
	//UI
	IngoTextView numberText;
	IngoTextView nicknameText;
	IngoTextView expirationText;
	ImageView cardImage;
	
	//listener
	public CardFragmentInterface listener;
	
	//Background Thread
	GetImageBytesAsyncTask imageTask; 
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    // Any failure of the cast is rethrown as a RuntimeException, so this fragment cannot
	    // attach to an activity that does not implement CardFragmentInterface.
	    try {
	        this.listener = (CardFragmentInterface) activity;
	    } catch (Exception e) {
	        throw new RuntimeException("Holding Activity Must Implement Card Fragment Interface");
	    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_card, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		//Get card from arguments
		card = (Card)getArguments().getSerializable(SdkIntentExtras.EXTRA_CARD);
		
		//Get UI Elements
		this.cardImage = (ImageView)view.findViewById(R.id.fragment_card_image);
		this.nicknameText = (IngoTextView)view.findViewById(R.id.fragment_card_nickname);
		this.expirationText = (IngoTextView)view.findViewById(R.id.fragment_card_expiration);
		this.numberText = (IngoTextView)view.findViewById(R.id.fragment_card_number);
		
		// Loading cached card art
		if (FilesUtil.isCardArtCached(getActivity(), card.bankName)) {
			// load image
			byte[] imageBytes = FilesUtil.loadCardArt(getActivity(), card.bankName);
			// If the bytes do not decode, BitmapFactory returns null and the view is cleared, but
			// imageLoaded is still set, so no download follows.
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			cardImage.setImageBitmap(bitmap);
			imageLoaded = true;
		} else {
			// Without cached art, a placeholder is picked from card.expiryMonth: 1 gives
			// default_visa, 2 gives default_mastercard, and any other value, for example 12, gives
			// default_card. The placeholder stays until the download started in onStart replaces
			// it.
			switch (card.expiryMonth) {
			case 1:
				cardImage.setImageResource(R.drawable.default_visa);
				break;
			case 2: 
				cardImage.setImageResource(R.drawable.default_mastercard);
				break;
			default: 
				cardImage.setImageResource(R.drawable.default_card);
				break;
			}
		}
		
		//Display
		nicknameText.setText(card.cardType);
		StringUtils.getCardExpirationDisplay(card.lastFour);
		// When StringUtils returns an empty result, the text the layout supplies is kept.
		String expirationDisplay = StringUtils.getCardExpirationDisplay(card.lastFour);
		if (!TextUtils.isEmpty(expirationDisplay)){
			expirationText.setText(expirationDisplay);
		}
		
		numberText.setText(card.nameOnCard);
		
		//Set edit button up
		if (getArguments().getBoolean(SdkIntentExtras.EXTRA_EDIT_ENABLED)){
			view.findViewById(R.id.fragment_card_edit).setVisibility(View.VISIBLE);
			view.findViewById(R.id.fragment_card_edit).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Reads the card at click time and hands it to the activity bound in onAttach.
					listener.editCardClicked(getCard());
				}
			});
		}
		
	}
	
	@Override
	public void onStart(){
		super.onStart();
		//Start background task for loading the card image
		if (!imageLoaded && getCard() != null) {
			loadCardImage(getCard());
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void loadCardImage(Card cardToLoad){
		//make sure there's an activity
		if (getActivity() != null){
			GetImageBytesAsyncTask.GetImageBytesInfo info = new GetImageBytesAsyncTask.GetImageBytesInfo();
			// Tells the task this is card art rather than a transaction image, keyed by the card's
			// bankName.
			info.transactionImage = false;
			info.cardArtId = cardToLoad.bankName;

			GetImageBytesAsyncTask.GetImageBytesCallback callback = new GetImageBytesAsyncTask.GetImageBytesCallback(getActivity()){
				@Override
				public void onImageResult(GetImageBytesAsyncTask.GetImageBytesResult result) {
					// Set before the null check, so a successful result always blocks later
					// downloads even if it cannot be shown.
					imageLoaded = true;
					if (cardImage != null) {
						cardImage.setImageBitmap(BitmapFactory.decodeByteArray(result.imageBytes, 0, result.imageBytes.length));
					}
				}
				
				@Override
				public void onFailure(MobileStatusResponse response) {
					// Only logged; imageLoaded stays false, so the next onStart tries the download
					// again.
					logger.error("Error Downloading Image");
				}
			};
			imageTask = new GetImageBytesAsyncTask(callback, info, false, false);
			// From Honeycomb on, AsyncTask.execute runs tasks one at a time on a single thread, so
			// the thread pool lets several card images download side by side. Older releases
			// already run execute on a pool.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				imageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				imageTask.execute();
			}
		}
		else {
			logger.debug("Not showing card image, no context available");
		}
	}
	
	public Card getCard() {
		return card;
	}
	
	public interface CardFragmentInterface {
		public void editCardClicked(Card card);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		
		// cancel(true) asks AsyncTask to interrupt the worker thread; the isCancelled check avoids
		// cancelling the same task twice across repeated stops.
		if (imageTask != null && !imageTask.isCancelled()){
			imageTask.cancel(true);
		}
	}
}
