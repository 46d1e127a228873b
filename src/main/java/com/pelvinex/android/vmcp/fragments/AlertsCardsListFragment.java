/*
 * Lists the wallet's cards that can receive alert notifications and reports the tapped card's GUID
 * to the hosting activity. onAttach stores the context as the listener and fails if it does not
 * implement the interface. onCreateView binds the views, keeps only the cards that pass both
 * eligibility checks, and hands them to the adapter. It then picks a notice message by comparing
 * the total card count with the filtered count. Taps come back through onItemClick, which looks
 * the card up by position and calls the stored listener, and onDetach clears that listener.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.ManageAlertsCardsAdapter;
import com.pelvinex.android.vmcp.rest.controller.CardStatusManager;
import com.pelvinex.android.vmcp.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Fragment class for Alert cards list
 *
 */
public class AlertsCardsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private static final String TAG = AlertsCardsListFragment.class.getSimpleName();

	/**
	 * AlertsCardsListFragment event handler
	 */
	public interface AlertsCardsListFragmentEventListener {
		/**
		 * Receives the panGuid of the tapped card; the hosting activity supplies the
		 * implementation, which onAttach enforces.
		 */
		public void cardForManagingAlertsClicked(String cardGuid);
	}

	// Here a reference to the listener is stored
	private AlertsCardsListFragmentEventListener mCallback;

	/**
	 * These fields are filled by ButterKnife.bind in onCreateView and stay null until it runs.
	 */
	@BindView(R.id.rvManageAlertsCardsList)
	RecyclerView rvCardsList;

	@BindView(R.id.tvManageAlertsTitle)
	TextView tvManageAlertsTitle;

	@BindView(R.id.tvManageAlertsNotAllCardsSupported)
	TextView tvManageAlertsNotAllCardsSupported;

	/**
	 * Only one of these three strings is shown, chosen in onCreateView from the card counts.
	 */
	@BindString(R.string.alerts_no_cards_added)
	String strAlertsNoCardsAdded;

	@BindString(R.string.alerts_not_available_for_all_cards)
	String strAlertsNotAvailableForAllCards;

	@BindString(R.string.alerts_not_available_for_some_cards)
	String strAlertsNotAvailableForSomeCards;

	/**
	 * Creates a new instance of this fragment; it takes no arguments.
	 * @return the new fragment
	 */
	public static AlertsCardsListFragment newInstance() {
		AlertsCardsListFragment fragment = new AlertsCardsListFragment();
	    return fragment;
	}

	public AlertsCardsListFragment() {/* required empty for framework */}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_alerts_cards_list, container, false);
		// Must run before any of the bound views or strings below are touched, because they are
		// null until bound.
		ButterKnife.bind(this, v);

		// Lets the RecyclerView skip re-measuring itself when adapter contents change, since its
		// size does not depend on them.
		rvCardsList.setHasFixedSize(true);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		rvCardsList.setLayoutManager(mLayoutManager);
		rvCardsList.addItemDecoration(new DividerItemDecoration(getActivity(), null, true, true));
		Collection<PaymentInstrument> cards = userOwnedData.getCards();
		List<PaymentInstrument> filteredCards = new ArrayList<>();
		for (PaymentInstrument card : cards) {
			String cardGuid = card.panGuid;
			// A card is kept only when its panGuid both supports ALERT_NOTIFICATIONS and passes
			// CardStatusManager's eligibility check; the order from getCards is kept.
			if (FeaturesUtil.isCardFeatureSupported(cardGuid, AppFeatures.ALERT_NOTIFICATIONS)) {
				if (CardStatusManager.isCardEligibleForAlerts(cardGuid)) {
					filteredCards.add(card);
				}
			}
		}
		// The adapter takes an array, so one is sized exactly to the filtered list and toArray
		// fills it in place.
		PaymentInstrument[] cardsArray = new PaymentInstrument[filteredCards.size()];
		filteredCards.toArray(cardsArray);

		final ManageAlertsCardsAdapter cardsListAdapter = new ManageAlertsCardsAdapter(getActivity(), cardsArray);
		cardsListAdapter.setOnItemClickListener(this);
		rvCardsList.setAdapter(cardsListAdapter);

		// Example: 0 cards shows the no-cards text and hides the title; 3 cards with none eligible
		// shows the all-cards text and hides the title; 3 cards with 2 eligible shows the
		// some-cards text and keeps the title; 3 of 3 leaves the notice as the layout defines it.
		if (userOwnedData.getCards().size() == 0) {
			// No Cards added
			tvManageAlertsTitle.setVisibility(View.GONE);
			tvManageAlertsNotAllCardsSupported.setText(strAlertsNoCardsAdded);
			tvManageAlertsNotAllCardsSupported.setVisibility(View.VISIBLE);
		} else if (cardsArray.length == 0) {
			// Alerts not available for any card in the wallet
			tvManageAlertsTitle.setVisibility(View.GONE);
			tvManageAlertsNotAllCardsSupported.setText(strAlertsNotAvailableForAllCards);
			tvManageAlertsNotAllCardsSupported.setVisibility(View.VISIBLE);
		} else if (userOwnedData.getCards().size() != cardsArray.length) {
			// Alerts not available for some cards in the wallet
			tvManageAlertsNotAllCardsSupported.setText(strAlertsNotAvailableForSomeCards);
			tvManageAlertsNotAllCardsSupported.setVisibility(View.VISIBLE);
		}

		return v;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		//Up casting to the parent activity of type AlertsCardsListFragmentEventListener
		try {
			// A context that does not implement the interface makes the cast fail, and the
			// exception is rethrown naming the context and the required interface.
			mCallback = (AlertsCardsListFragmentEventListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement " + AlertsCardsListFragmentEventListener.class.getSimpleName());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the reference to the activity once detached; onItemClick calls mCallback without a
		// null check, so taps are expected only while attached.
		if (mCallback != null)
			mCallback = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position indexes the adapter's filtered array, not userOwnedData's full card list; a
		// null item is ignored.
		PaymentInstrument pi = ((ManageAlertsCardsAdapter) rvCardsList.getAdapter()).getItem(position);
		if (pi != null) {
			mCallback.cardForManagingAlertsClicked(pi.panGuid);
		}
	}

}
