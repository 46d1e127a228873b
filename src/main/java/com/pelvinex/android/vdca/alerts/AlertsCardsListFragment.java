/*
 * Shows the user's cards that support alerts in a vertical list and reports the panGuid of a
 * tapped card to the hosting activity. onCreate asks VdcaComponent to fill cardListViewModel, and
 * onCreateView depends on that field being set. onCreateView binds the views, builds the adapter
 * from the view model's supported cards, and picks a notice by comparing that array with the full
 * card list in userOwnedData. onAttach requires the host to implement
 * AlertsCardsListFragmentEventListener and onDetach drops it; onItemClick forwards taps through
 * that listener.
 */
package com.pelvinex.android.vdca.alerts;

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
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.alerts.viewmodel.AlertsCardListViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.ManageAlertsCardsAdapter;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.DividerItemDecoration;

import javax.inject.Inject;

public class AlertsCardsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = AlertsCardsListFragment.class.getSimpleName();

    @BindString(R.string.alerts_no_cards_added)
    String strAlertsNoCardsAdded;
    @BindString(R.string.alerts_not_available_for_all_cards)
    String strAlertsNotAvailableForAllCards;
    @BindString(R.string.alerts_not_available_for_some_cards)
    String strAlertsNotAvailableForSomeCards;

    /**
     * The host activity, cast in onAttach and cleared in onDetach.
     */
    private AlertsCardsListFragmentEventListener mCallback;

    @Inject
    AlertsCardListViewModel cardListViewModel;

    @BindView(R.id.rvManageAlertsCardsList)
    RecyclerView rvCardsList;
    @BindView(R.id.tvManageAlertsNotAllCardsSupported)
    TextView tvManageAlertsNotAllCardsSupported;
    @BindView(R.id.tvManageAlertsTitle)
    TextView tvManageAlertsTitle;

    public static AlertsCardsListFragment newInstance() {
        return new AlertsCardsListFragment();
    }

    /**
     * The hosting Context must implement this interface; it receives the panGuid of the tapped
     * card.
     */
    public interface AlertsCardsListFragmentEventListener {
        void cardForManagingAlertsClicked(String panGuid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the @Inject field cardListViewModel, which onCreateView reads to build the adapter.
        getComponent(VdcaComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alerts_cards_list, container, false);
        ButterKnife.bind(this, view);

        rvCardsList.setHasFixedSize(true);
        rvCardsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                null, true, true);
        rvCardsList.addItemDecoration(dividerItemDecoration);

        PaymentInstrument[] cardsWithAlerts = cardListViewModel.getCardsThatSupportAlertsFeature();
        ManageAlertsCardsAdapter adapter = new ManageAlertsCardsAdapter(getActivity(), cardsWithAlerts);
        // The fragment handles taps itself and maps the position back to a card in onItemClick.
        adapter.setOnItemClickListener(this);
        rvCardsList.setAdapter(adapter);

        // The notices are checked in order. With no cards, the title is hidden and the no-cards
        // text is shown. With cards but none that support alerts, the title is hidden and the
        // all-unsupported text is shown. When the counts differ, the title stays and the
        // some-unsupported text is shown. For example, 3 cards with 2 supported gives the third
        // case, while 2 of 2 supported leaves the notice view as the layout set it.
        if (userOwnedData.getCards().size() == 0) {
            tvManageAlertsTitle.setVisibility(View.GONE);
            tvManageAlertsNotAllCardsSupported.setText(strAlertsNoCardsAdded);
            tvManageAlertsNotAllCardsSupported.setVisibility(View.VISIBLE);
        }
        else if (cardsWithAlerts.length == 0) {
            tvManageAlertsTitle.setVisibility(View.GONE);
            tvManageAlertsNotAllCardsSupported.setText(strAlertsNotAvailableForAllCards);
            tvManageAlertsNotAllCardsSupported.setVisibility(View.VISIBLE);
        }
        else if (userOwnedData.getCards().size() != cardsWithAlerts.length) {
            tvManageAlertsNotAllCardsSupported.setText(strAlertsNotAvailableForSomeCards);
            tvManageAlertsNotAllCardsSupported.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener fails here at attach time with a message that names the host
        // and the required interface.
        try {
            mCallback = (AlertsCardsListFragmentEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + AlertsCardsListFragmentEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mCallback != null) {
            mCallback = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same cardsWithAlerts array given to the adapter; a null item is
        // ignored.
        PaymentInstrument card = ((ManageAlertsCardsAdapter) rvCardsList.getAdapter()).getItem(position);

        if (card != null) {
            mCallback.cardForManagingAlertsClicked(card.panGuid);
        }
    }

}
