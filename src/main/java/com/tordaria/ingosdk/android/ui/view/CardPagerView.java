/*
 * Shows the signed-in session's cards in a ViewPager, one CardFragment per card, with a circle
 * page indicator and explanatory text beneath. Each constructor inflates card_picker and then runs
 * init, which finds the child views, installs a fresh adapter built from the session's card
 * response, and then sets the colours, texts and visibility. The visibility depends on whether the
 * adapter holds zero cards, one card or more. refresh re-runs init and keeps the current page, and
 * getCurrentCard reads the card behind the visible page.
 */
package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.json.model.Card;
import com.tordaria.ingosdk.android.http.json.response.MobileCardResponse;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.IngoBuildConfigs;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.ui.activity.AbstractIngoActivity;
import com.tordaria.ingosdk.android.ui.fragment.CardFragment;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.viewpagerindicator.CirclePageIndicator;

public class CardPagerView extends LinearLayout {

	IngoTextView limitText;
	CirclePageIndicator pageIndicator;
	ViewPager viewPager;
	
	/**
	 * Field initializers run before the constructor body, so the flag is already set when init
	 * reads it through the adapter.
	 */
	public boolean cardCrudEnabled = InstanceManager.getBuildConfigs().isCardCrudEnabled();

	public CardPagerView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.card_picker, this);
		init();
	}
	
	public CardPagerView(Context context, FragmentManager fragmentManager) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.card_picker, this);
		init(fragmentManager);
	}

	public CardPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.card_picker, this);
		init();
	}

	public CardPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.card_picker, this);
		init();
	}
	
	public void init() {
		// The context must be an AbstractIngoActivity, or the cast throws ClassCastException.
		// Views built this way use that activity's support fragment manager.
		init(((AbstractIngoActivity) getContext())
				.getSupportFragmentManager());
	}

	public void init(FragmentManager fragmentManager) {
		limitText = (IngoTextView) findViewById(R.id.view_card_picker_limit);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.view_card_picker_indicator);
		viewPager = (ViewPager) findViewById(R.id.view_card_picker_pager);
		UserSession session = (UserSession) InstanceManager.getInstance()
				.retrieveInstance(UserSession.class);
		// Without a session no adapter is set, and the getAdapter() != null checks below then
		// leave the no-cards text and the indicator visible.
		if (session != null) {
			MobileCardResponse mcr = session.getMobileCardResponse();
			viewPager.setAdapter(new CardFragmentStatePagerAdapter(
					fragmentManager, mcr, cardCrudEnabled));
			pageIndicator.setViewPager(viewPager);
		} 

		IngoBranding branding = IngoBranding.getInstance();
		// The indicator colours and the page listener are set only when branding exists. A page
		// change with cards present hides the limit text.
		if (branding != null) {
			pageIndicator.setFillColor(ColorUtils.convertStringColorToInt(branding.getHeaderColor()));
			pageIndicator.setStrokeColor(ColorUtils.convertStringColorToInt(branding.getHeaderColor()));
			pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int state) {

				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					if (getContext() != null) {
						if (viewPager.getAdapter() != null
								&& viewPager.getAdapter().getCount() > 0) {
							Card card = ((CardFragmentStatePagerAdapter) viewPager
									.getAdapter()).getCard(viewPager
									.getCurrentItem());
							limitText.setVisibility(View.GONE);
						}
					}
				}
			});
		}
		// apply the current card's state once after a short delay as well
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (viewPager.getAdapter() != null
						&& viewPager.getAdapter().getCount() > 0) {
					Card card = ((CardFragmentStatePagerAdapter) viewPager
							.getAdapter()).getCard(viewPager.getCurrentItem());
					limitText.setVisibility(View.GONE);
				}
			}
		}, 200);

		// The no-cards text is shown by default and hidden only when the adapter has at least one
		// card.
		findViewById(R.id.view_card_picker_no_cards_text).setVisibility(View.VISIBLE);
		if (viewPager.getAdapter() != null
				&& viewPager.getAdapter().getCount() > 0) {
			findViewById(R.id.view_card_picker_no_cards_text).setVisibility(
					View.GONE);
		}
		
		String destName = null;
		IngoBuildConfigs buildConfigs = InstanceManager.getBuildConfigs();
		if (buildConfigs != null) {
			String overrideString = buildConfigs.getOverrideString("FUNDING_DESTINATION_NAME");
			// Both a null override and an empty override fall back to the default destination
			// name. If buildConfigs itself is null, destName stays null.
			if (overrideString == null || TextUtils.isEmpty(overrideString)) {
				destName = getContext().getString(R.string.default_funding_destination_name);
			} else {
				destName = overrideString;
			}
		}
		((TextView) findViewById(R.id.view_card_picker_text)).setText(String
				.format(getContext().getString(
						R.string.card_layout_ingo_transaction_limit), destName));

		pageIndicator.setVisibility(View.VISIBLE);
		findViewById(R.id.view_card_picker_text).setVisibility(View.VISIBLE);
		// With exactly one card the indicator is hidden. With zero cards the description text
		// becomes INVISIBLE, so it still keeps its space.
		if (viewPager.getAdapter() != null
				&& viewPager.getAdapter().getCount() == 1) {
			pageIndicator.setVisibility(View.GONE);
		} else if (viewPager.getAdapter() != null
				&& viewPager.getAdapter().getCount() == 0) {
			findViewById(R.id.view_card_picker_text).setVisibility(
					View.INVISIBLE);
			// In any sdk mode other than 0, the no-cards message is replaced by the manage-cards
			// wording.
			if (branding != null && branding.getSdkMode() != 0) {
				((TextView) findViewById(R.id.view_card_picker_no_cards_text)).setText(getContext().getString(R.string.manage_cards_no_cards));
			}
		}

	}
	 
	/**
	 * This needs an adapter and a card at the current index. Without a session the adapter is
	 * null, and with an empty list the get call throws.
	 */
	public Card getCurrentCard() {
		return ((CardFragmentStatePagerAdapter) viewPager.getAdapter()).getCard(viewPager.getCurrentItem());
	}
	
	/**
	 * Because init installs a new adapter, the pager is sent back to the saved index afterwards.
	 * refresh always goes through the activity's fragment manager, even for a view that was built
	 * with an explicit one.
	 */
	public void refresh() {
		int index = viewPager.getCurrentItem();
		init();
		viewPager.setCurrentItem(index);
	}

	/**
	 * The adapter is an inner class, so getItem reads the enclosing view's cardCrudEnabled field;
	 * the constructor parameter of the same name is not stored.
	 */
	public class CardFragmentStatePagerAdapter extends
			FragmentStatePagerAdapter {

		private MobileCardResponse cardResponse;

		public CardFragmentStatePagerAdapter(FragmentManager fm,
				MobileCardResponse cardResponse, boolean cardCrudEnabled) {
			super(fm);
			this.cardResponse = cardResponse;
		}

		@Override
		public Fragment getItem(int position) {
			// Because getCount returns 0 in this same case, the pager does not request items from
			// a missing card list.
			if (cardResponse == null || cardResponse.cards == null) {
				throw new RuntimeException("Cannot Get Non-Existant Item");
			}
			Bundle b = new Bundle();
			// Each CardFragment receives its card and the edit flag through its arguments Bundle.
			b.putSerializable(SdkIntentExtras.EXTRA_CARD, cardResponse.cards.get(position));
			b.putBoolean(SdkIntentExtras.EXTRA_EDIT_ENABLED, cardCrudEnabled);

			Fragment fragment = new CardFragment();
			fragment.setArguments(b);

			return fragment;
		}

		public Card getCard(int position) {
			if (cardResponse == null || cardResponse.cards == null) {
				throw new RuntimeException("Cannot Get Non-Existant Item");
			}
			return cardResponse.cards.get(position);
		}

		@Override
		public int getCount() {
			return cardResponse == null || cardResponse.cards == null ? 0
					: cardResponse.cards.size();
		}
	}

}
