/*
 * Settings screen for paying in store: each time it resumes it reads the provisioned tokens from
 * the shared app data and enables or disables the sound switch and the default-card row depending
 * on whether any exist. It also shows the chosen default card's short text. Toggling the switch
 * stores the choice in RememberedData and pushes an analytics event. Tapping the default-card row
 * pushes a tap event and hands control to the host activity through the listener, which onAttach
 * requires the activity to implement and onDetach clears. onResume relies on onCreateView having
 * already bound the views.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.Event;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.Collection;

/**
 * Fragment to handle Pay In Store settings
 */
public class PayInStoreSettingsFragment extends BaseFragment {

    /**
     * Log tag for every message this fragment writes.
     */
    private static final String TAG = PayInStoreSettingsFragment.class.getSimpleName();

    @BindView(R.id.swSounds) SwitchCompat swSounds;
    @BindView(R.id.tvSound) TextView tvSound;
    @BindView(R.id.tvSoundHelper) TextView tvSoundHelper;
    @BindView(R.id.llDefaultCard) LinearLayout llDefaultCard;
    @BindView(R.id.tvDefaultCard) TextView tvDefaultCard;
    @BindView(R.id.tvDefaultCardHelper) TextView tvDefaultCardHelper;
    /**
     * Filled once at bind time; shown by onResume when there are no provisioned cards.
     */
    @BindString(R.string.cbp_gsm_settings_unavailable) String strCbpGsmSettingsUnavailable;

    /**
     * Set from the host context in onAttach and nulled in onDetach, so the click handler can only
     * reach the host while the fragment is attached.
     */
    private PayInStoreSettingsFragmentListener mCallback;

    public static PayInStoreSettingsFragment newInstance() {
        return new PayInStoreSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_payinstore, container, false);
        // Binding fills every @BindView and @BindString field and wires the click and check-change
        // handlers, so the views are usable only after this call.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Leaves the views and message untouched when the fragment has no activity.
        if (!isFragmentAttachedToActivity()) {
            return;
        }

        Collection<String> provisionedCards = appData.getUserOwnedData().getAllProvisionedTokens();
        // A null collection and an empty one are treated the same: for example, size 0 gives false
        // and disables the controls below.
        boolean areContactlessCardsPresent = (provisionedCards != null && provisionedCards.size() > 0);

        if (isFragmentAttachedToActivity()) {
            // The check listener is already wired, so when the switch's current state differs from
            // the stored value this call runs handleSoundsChecked, which stores the same value
            // again and pushes a toggle event.
            swSounds.setChecked(RememberedData.isSoundConfiguredDuringPayment());
            swSounds.setEnabled(areContactlessCardsPresent);
            tvSound.setEnabled(areContactlessCardsPresent);
            tvSoundHelper.setEnabled(areContactlessCardsPresent);
            tvDefaultCard.setEnabled(areContactlessCardsPresent);
            llDefaultCard.setEnabled(areContactlessCardsPresent);

            if (areContactlessCardsPresent) {
                // use the stored always on card, or else the first provisioned card
                String storedPaymentPanWithHCE = RememberedData.getDefaultAlwaysOnCard();
                // A null or empty stored card id falls back to the first provisioned card in the
                // user's map.
                if (TextUtils.isEmpty(storedPaymentPanWithHCE)) {
                    Log.d(TAG, "No stored always on card");
                    storedPaymentPanWithHCE = appData.getUserOwnedData().getFirstProvisionedCardInMap();
                }
                Log.d(TAG, "Found first eligible card for always on - " + storedPaymentPanWithHCE);

                Log.d(TAG, "Default always on payment pan guid -  " + storedPaymentPanWithHCE);
                // The card is looked up by the chosen id; a null result leaves the helper text as
                // it was.
                PaymentInstrument paymentInstrument = appData.getUserOwnedData().getCard(storedPaymentPanWithHCE);
                if (paymentInstrument != null) {
                    String vProvisionedTokenId = appData.getUserOwnedData().getProvisionedCardVProvisionedTokenId(storedPaymentPanWithHCE);
                    Log.d(TAG, "Retrieved vProvisionTokenId - ["+vProvisionedTokenId+"] for card ending in "+paymentInstrument.getCardDetailSmallText());
                    // The helper text changes only when the card also has a non-empty provisioned
                    // token id.
                    if (!TextUtils.isEmpty(vProvisionedTokenId)) {
                        tvDefaultCardHelper.setText(paymentInstrument.getCardDetailSmallText());
                    }
                }
            }
        }

        // The message is shown after the controls are disabled, once per resume while no card is
        // provisioned.
        if (!areContactlessCardsPresent) {
            MessageDisplayUtil.showMessage(getActivity(), strCbpGsmSettingsUnavailable, MessageDisplayUtil.MessageType.INFO, false);
        }
    }

    @OnClick(R.id.llDefaultCard)
    public void launchSelectDefaultCard() {
        // Logs the tap against the settings screen before handing off to the host.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.DEFAULT_CARD, true,ScreenName.CBP_SETTINGS.getGaScreenName());
        Log.d(TAG, "Default Card clicked");
        // Needs mCallback set by onAttach; the host decides what selecting a default card does.
        mCallback.defaultCardClicked();
    }

    @OnCheckedChanged(R.id.swSounds)
    public void handleSoundsChecked(CompoundButton button, boolean isChecked) {
        // push toggle event for analytics
        TagManagerHelper.pushButtonToggleEvent(Event.SOUNDS_TOGGLE.getEvent(), String.format(EventLabel.SOUND.getLabel(), isChecked ? "ON":"OFF"),
                ScreenName.CBP_SETTINGS.getGaScreenName());
        Log.d(TAG, "Turning sounds " + (isChecked ? "On" : "Off"));
        // Persists the choice; onResume reads it back to set the switch.
        RememberedData.setSoundConfiguredDuringPayment(isChecked);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mCallback = (PayInStoreSettingsFragmentListener) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the context, so a host that lacks the listener fails
            // at attach time.
            throw new ClassCastException(context.toString() + " must implement " + PayInStoreSettingsFragmentListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (mCallback != null) {
            // Drops the reference so the fragment no longer holds the detached activity.
            mCallback = null;
        }
    }

    /**
     * Contract the host activity must implement to receive default-card taps.
     */
    public interface PayInStoreSettingsFragmentListener {
        void defaultCardClicked();
    }
}
