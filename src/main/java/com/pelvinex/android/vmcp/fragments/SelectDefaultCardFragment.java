/*
 * Lists the user's provisioned payment cards and stores the one they choose as the default card
 * for in-store payment. onCreateView fills the RecyclerView from userOwnedData and passes this
 * fragment and the same card list to the item click listener. The static selectDefaultCard takes
 * such a fragment, list and position. It looks the card up, saves it as the default and tells the
 * host through SelectDefaultCardFragmentListener. That listener is held only between onAttach and
 * onDetach.
 */
package com.pelvinex.android.vmcp.fragments;

import app.bindings.SelectDefaultCardItemClickListener;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.Event;
import com.pelvinex.android.common.gtm.EventAction;
import com.pelvinex.android.common.gtm.EventCategory;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.ManageAlertsCardsAdapter;
import com.pelvinex.android.vmcp.utils.PayInStoreUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.DividerItemDecoration;

import java.util.List;

public class SelectDefaultCardFragment extends BaseFragment {

    private static final String TAG = SelectDefaultCardFragment.class.getSimpleName();

    public static SelectDefaultCardFragment newInstance() {
        return new SelectDefaultCardFragment();
    }

    //Views

    @BindView(R.id.rvProvisionedCardsList)
    RecyclerView rvProvisionedCardsList;

    @BindView(R.id.tvHowToPay)
    TextView tvHowToPay;

    //Bind strings
    @BindString(R.string.cbp_how_to_pay)
    String strHowToPay;

    @BindString(R.string.app_name)
    String strAppName;

    /**
     * Set in onAttach and cleared in onDetach. selectDefaultCard dereferences it, so it must run
     * while the fragment is attached.
     */
    private SelectDefaultCardFragmentListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_select_default_card, container, false);

        ButterKnife.bind(this, view);

        // The how-to-pay template gets the app name substituted into its format placeholder.
        tvHowToPay.setText(String.format(strHowToPay, strAppName));

        // Item changes never change the RecyclerView's own size, so it can skip a full relayout
        // when items change.
        rvProvisionedCardsList.setHasFixedSize(true);
        rvProvisionedCardsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProvisionedCardsList.addItemDecoration(new DividerItemDecoration(getActivity(), null, true, true));

        final List<PaymentInstrument> provisionedCards = userOwnedData.getAllProvisionedCards();

        // A list that fails Utility.isListValid is only logged; rendering goes on below.
        if (!Utility.isListValid(provisionedCards)) {
            Log.d(TAG, "No provisioned cards");
        }

        // specify an adapter
        ManageAlertsCardsAdapter manageAlertsCardsAdapter = new ManageAlertsCardsAdapter(activity, provisionedCards.toArray(new PaymentInstrument[provisionedCards.size()]));
        // The listener gets the same list the adapter's array was built from, so a tapped adapter
        // position indexes the same card in both.
        manageAlertsCardsAdapter.setOnItemClickListener(new SelectDefaultCardItemClickListener(this, provisionedCards));
        rvProvisionedCardsList.setAdapter(manageAlertsCardsAdapter);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Checks with instanceof and throws a RuntimeException naming the interface if the host
        // does not implement it.
        if (context instanceof SelectDefaultCardFragmentListener) {
            mListener = (SelectDefaultCardFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement "
                    + SelectDefaultCardFragmentListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * position must be within provisionedCards; in a two-card list, position 1 selects the second
     * card. The card's panGuid looks up its provisioned token id, and the tap event is pushed
     * first. The card is then saved as the default with an art URL built from a suffix chosen for
     * the activity, and the host is told last.
     */
    public static void selectDefaultCard(SelectDefaultCardFragment fragment, List<PaymentInstrument> provisionedCards, int position) {
        PaymentInstrument paymentInstrument = provisionedCards.get(position);
        String panGuid = paymentInstrument.panGuid;
        String vProvisionedTokenId = fragment.userOwnedData.getProvisionedCardVProvisionedTokenId(panGuid);

        TagManagerHelper.pushGenericEvent(EventLabel.SUCCESSFUL, EventCategory.CARD, EventAction.TAP, Event.SELECT_CARD_TAP, ScreenName.CBP_SELECT_DEFAULT_CARD.getGaScreenName());

        //Set the selected card as default
        PayInStoreUtils.setDefaultCardForPayment(fragment.getActivity(), panGuid, vProvisionedTokenId, paymentInstrument.getCardArtUrl(Util.getCardArtUrlSuffix(fragment.getActivity())));

        //Inform activity that card has been selected
        fragment.mListener.onCardSelected();
    }

    public interface SelectDefaultCardFragmentListener {
        void onCardSelected();
    }
}
