/*
 * Lists the user's cards that can take part in location matching, lets each card be enrolled or
 * unenrolled, and starts or stops the Mla service through MlcController to match. onCreateView
 * picks the cards whose feature flag allows location match and sends one card-status request per
 * card; when the last reply arrives, it calls initUi. initUi either shows an empty-state message
 * or, once location permissions are granted, builds the list and fetches each row's enrollment
 * state. Row toggles go to toggleEnrollment, which calls the enroll or unenroll API, updates the
 * enrolled set in userOwnedData and refreshes the row through updateCardRow. The public
 * onLocationTurnedOn resumes or drops a toggle that was waiting for location to be turned on.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.okhttp.RequestBody;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.cardbalance.CardStatus;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.mlc.MlcCardRowInfo;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.LocatorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.MlcCardsListAdapter;
import com.pelvinex.android.vmcp.controller.MlcController;
import com.pelvinex.android.vmcp.rest.controller.CardStatusManager;
import com.pelvinex.android.vmcp.rest.controller.GetMlcEnrollStatusManager;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.rest.service.MlcApiClient;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * userOwnedData, activity and isFragmentAttachedToActivity are not declared here; they are
 * inherited from BaseFragment.
 */
public class MlcSettingsFragment extends BaseFragment {

    static final String TAG = MlcSettingsFragment.class.getSimpleName();

    /**
     * Per-card markers stored in mAPIStatus. A card moves from in progress to completed when its
     * status call answers, whether it succeeds or fails.
     */
    private static final String API_IN_PROGRESS = "api_in_progress";
    private static final String API_COMPLETED = "api_completed";

    @BindView(R.id.llMlcEligibleCardsView)
    View llMlcEligibleCardsView;

    @BindView(R.id.tvMlcFewCardsNotEligible)
    TextView tvMlcFewCardsNotEligible;

    @BindView(R.id.rvMlcCardsList)
    RecyclerView rvMlcCardsList;

    @BindView(R.id.rlMlcNoCardsEligibleView)
    View rlMlcNoCardsEligibleView;

    @BindView(R.id.tvMlcNoCardsEligible)
    TextView tvMlcNoCardsEligible;

    @BindView(R.id.rlProgressBar)
    View rlProgressBar;

    @BindString(R.string.mlc_no_cards_added)
    String strMlcNoCardsAdded;
    @BindString(R.string.mlc_no_cards_eligible)
    String strMlcNoCardsEligible;
    @BindString(R.string.mlc_gsm_location_sharing_stopped)
    String strMlcGsmLocationSharingStopped;
    @BindString(R.string.mlc_gsm_reached_max_enroll)
    String strMlcGsmReachedMaxEnroll;
    @BindString(R.string.mlc_gsm_api_failure)
    String strMlcGsmApiFailure;
    @BindString(R.string.location_services_turnon)
    String strLocationServicesTurnon;
    @BindString(R.string.mlc_gsm_location_sharing_started)
    String strMlcGsmLocationSharingStarted;

    private MlcCardsListAdapter mAdapter;
    private MlcSettingsFragmentListener mCallback;

    /**
     * Counts all of the user's cards, not only the location-match ones. initUi compares it with
     * the number of eligible rows to pick the empty-state text and the few-not-eligible notice.
     */
    private int mCardsCount = 0;

    /**
     * Adapter position of the row that is waiting on the location dialog; it is used to redraw or
     * retry that row.
     */
    private int mActionRequiredItemPosition;

    /**
     * mMlcCards holds the cards whose feature flag allows location match. mMlcEligibleCards holds
     * one row per such card that is unexpired and passes the status check, in the order the
     * replies arrive, not in card order.
     */
    List<PaymentInstrument> mMlcCards = new ArrayList<>();
    List<MlcCardRowInfo> mMlcEligibleCards = new ArrayList<>();
    /**
     * Keyed by panGuid, so cards that share a panGuid also share one entry.
     */
    SimpleArrayMap<String, String> mAPIStatus = new SimpleArrayMap<>();

    /**
     * Set together with the pending flag and the position by requestToTurnOnLocation;
     * onLocationTurnedOn needs both the flag and this row to retry the enrollment.
     */
    private MlcCardRowInfo mMlcCardRequiredAction = null;
    private boolean mActionRequiredAfterLocationTurnedOn = false;

    /**
     * Turns true the first time an enrolled card is seen and is never set back in this class, so
     * the push in updateCardRow happens at most once per instance.
     */
    private boolean mlcSubscribed = false;

    public static MlcSettingsFragment newInstance() {
        return new MlcSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_match_settings, container, false);

        ButterKnife.bind(this, view);

        // Each time the view is created, the card lists and the status map are rebuilt from
        // scratch, so a recreated view keeps no stale rows or markers.
        Collection<PaymentInstrument> cards = userOwnedData.getCards();
        mCardsCount = cards.size();
        mMlcCards.clear();
        mMlcEligibleCards.clear();
        mAPIStatus.clear();

        // The spinner stays up until initUi hides it, and that happens only after every status
        // request has answered.
        rlProgressBar.setVisibility(View.VISIBLE);
        for (final PaymentInstrument instrument : cards) {
            if (FeaturesUtil.isCardFeatureSupported(instrument.panGuid, AppFeatures.LOCATION_MATCH)) {
                mMlcCards.add(instrument);
                mAPIStatus.put(instrument.panGuid, API_IN_PROGRESS);
            }
        }
        // With no location-match cards there is nothing to fetch, so initUi runs at once and shows
        // one of the empty-state messages.
        if (mMlcCards.isEmpty()) {
            initUi();
        } else {
            for (final PaymentInstrument instrument : mMlcCards) {
                // One status request per card. The replies may arrive in any order, and each one
                // must mark its card completed for initUi to run.
                CardStatusManager.getCardStatus(instrument.panGuid, new CardStatusManager.GetCardStatusListener() {
                    @Override
                    public void onComplete(CardStatus status, boolean isServerTime) {
                        // The card is marked completed before the check below, so it does not
                        // count as still pending.
                        mAPIStatus.put(instrument.panGuid, API_COMPLETED);
                        // An expired card is never listed, whatever status the server returns.
                        if (!instrument.isExpired() && CardStatusManager.isCardEligibleForMlc(status)) {
                            MlcCardRowInfo cardRowInfo = new MlcCardRowInfo();
                            cardRowInfo.setPanGuid(instrument.panGuid);
                            mMlcEligibleCards.add(cardRowInfo);
                        }
                        // Only the last reply to arrive finds no card still in progress and calls
                        // initUi. Example: cards A and B. A replies first, sees B still in
                        // progress and returns. B replies next, finds nothing pending and builds
                        // the UI.
                        for (PaymentInstrument checkInstrument : mMlcCards) {
                            if (mAPIStatus.get(checkInstrument.panGuid).equals(API_IN_PROGRESS)) {
                                return;
                            }
                        }
                        initUi();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        mAPIStatus.put(instrument.panGuid, API_COMPLETED);
                        // A failed request still counts as answered. Eligibility is then judged by
                        // passing null in place of the missing status, so the screen still loads
                        // after errors.
                        if (!instrument.isExpired() && CardStatusManager.isCardEligibleForMlc(null)) {
                            MlcCardRowInfo cardRowInfo = new MlcCardRowInfo();
                            cardRowInfo.setPanGuid(instrument.panGuid);
                            mMlcEligibleCards.add(cardRowInfo);
                        }
                        for (PaymentInstrument checkInstrument : mMlcCards) {
                            if (mAPIStatus.get(checkInstrument.panGuid).equals(API_IN_PROGRESS)) {
                                return;
                            }
                        }
                        initUi();
                    }
                });
            }
        }

        // GTM: push MLC subscribed info to analytics
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.CARDS, Boolean.toString(mlcSubscribed));

        return view;
    }

    /**
     * Chooses one of three outcomes: no cards, no eligible cards, or the list. The attached guard
     * skips everything once the fragment has left its activity, and in that case the spinner is
     * left as it is.
     */
    public void initUi() {
       if(isFragmentAttachedToActivity()) {
           rlProgressBar.setVisibility(View.GONE);
           // No cards at all shows the no-cards-added text. Cards with no eligible rows show the
           // no-cards-eligible text instead.
           if (mCardsCount == 0) {
               llMlcEligibleCardsView.setVisibility(View.GONE);
               rlMlcNoCardsEligibleView.setVisibility(View.VISIBLE);
               tvMlcNoCardsEligible.setText(strMlcNoCardsAdded);
           } else if (mMlcEligibleCards.isEmpty()) {
               llMlcEligibleCardsView.setVisibility(View.GONE);
               rlMlcNoCardsEligibleView.setVisibility(View.VISIBLE);
               tvMlcNoCardsEligible.setText(strMlcNoCardsEligible);
           } else {
               final boolean isPermissionGranted = RuntimePermissionHelper.areNecessaryPermissionsGranted(
                        getActivity(), RuntimePermissionHelper.RuntimePermissionType.MLC_SETTINGS);
               // Without permissions the list is not built; the host is only asked to request
               // them, and the list appears only if initUi is called again.
               if (!isPermissionGranted) {
                   Log.d(TAG,"ACCESS_FINE_LOCATION | ACCESS_COARSE_LOCATION not granted");
                   // Ask for the location permissions
                   if (mCallback != null) {
                       mCallback.requestForPermissions();
                   }
               } else {

            /* Check if the Location is turned OFF, if Off show dialog to turn it on */
            if (!LocatorUtil.isLocationEnabled(activity)) {
                // The location prompt does not stop the list below from being built, so the rows
                // show while the dialog is open.
                showLocationOffDialog();
            }

            // Example: three cards with two eligible rows shows the few-not-eligible notice; three
            // eligible rows out of three hides it.
            if (mMlcEligibleCards.size() == mCardsCount) {
                tvMlcFewCardsNotEligible.setVisibility(View.GONE);
            } else {
                tvMlcFewCardsNotEligible.setVisibility(View.VISIBLE);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            // Auto-measure lets the list size itself to its rows.
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvMlcCardsList.setLayoutManager(linearLayoutManager);

            // Toggles go to toggleEnrollment. A row that needs location first is parked in the
            // pending fields, and the row's work resumes in onLocationTurnedOn.
            mAdapter = new MlcCardsListAdapter(getActivity(), mMlcEligibleCards, new MlcCardsListAdapter.MlcCardSettingChangedListener() {
                @Override
                public void onCheckedChanged(MlcCardRowInfo cardRow, boolean enroll, int position) {
                    toggleEnrollment(cardRow, enroll, position);
                }

                @Override
                public void requestToTurnOnLocation(MlcCardRowInfo cardRow, int position) {
                    mActionRequiredAfterLocationTurnedOn = true;
                    mMlcCardRequiredAction = cardRow;
                    mActionRequiredItemPosition = position;
                    showLocationOffDialog();
                }
            });

            rvMlcCardsList.setAdapter(mAdapter);

            // Each row starts in progress and is cleared when its enrollment status arrives. A row
            // whose card is enrolled also makes sure the Mla service is running.
            for (int i=0; i < mMlcEligibleCards.size(); i++) {
                final MlcCardRowInfo cardRow = mMlcEligibleCards.get(i);
                final int position = i;
                updateCardRow(true, cardRow, i);
                new GetMlcEnrollStatusManager().getMlcEnrollStatus(cardRow.getPanGuid(), new GetMlcEnrollStatusManager.GetMlcEnrollStatusListener() {
                    @Override
                    public void onEnrolled() {
                        // Runs for each enrolled card, but enableMlaService acts only while the
                        // remembered flag is unset.
                        enableMlaService();
                        updateCardRow(false, cardRow, position);
                    }

                    @Override
                    public void onNotEnrolled() {
                        updateCardRow(false, cardRow, position);
                    }
                });
            }
               }
        }
       }
    }

    /**
     * Marks the row in progress first so the checkbox shows a pending call. The branches below
     * clear that state again when they finish while the fragment is attached.
     */
    private void toggleEnrollment(final MlcCardRowInfo cardRow, final boolean enroll, final int position) {
        updateCardRow(true, cardRow, position);

        if (enroll) {
            // Enrollment is sent with an empty body that has no media type.
            RequestBody requestBody = RequestBody.create(null, new byte[]{});
            MlcApiClient.mlcApiService
                    .enrollMlc(cardRow.getPanGuid(), requestBody, new Callback<Void>() {
                        @Override
                        public void success(Void _void, Response response) {

                            if(enroll) {
                                Log.d(TAG, "Enroll Card in MLC Successful!");
                                // Add the card to the userOwnedData Enrolled List
                                userOwnedData.addMlcEnrolledCard(cardRow.getPanGuid());
                                // Check if the Mla is running if not enable the same
                                if(!RememberedData.isMlaServiceEnabled()) {
                                    // The flag is set before Mla starts, so a later check of the
                                    // flag treats the service as enabled.
                                    RememberedData.setMlaServiceEnabled(true);
                                    // Start Mla
                                    MlcController controller = MlcController.getInstance();
                                    controller.startMla();
                                }

                                // Once the fragment is detached, the message and its analytics
                                // push are skipped, but the enrolled set and the Mla state are
                                // still updated.
                                if(isFragmentAttachedToActivity()){
                                MessageDisplayUtil.showMessage(getActivity(),
                                        strMlcGsmLocationSharingStarted,
                                        MessageDisplayUtil.MessageType.SUCCESS, false);

                                // Push the Message info to analytics
                                TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.MESSAGE,
                                        strMlcGsmLocationSharingStarted);
                            }}  else {
                                Log.d(TAG, "Un-enroll Card in MLC Successful!");
                                // Remove the card from userOwnedData Enrolled List
                                userOwnedData.removeMlcEnrolledCard(cardRow.getPanGuid());
                            }

                            // The enrolled set now decides the Mla state. A non-empty set after an
                            // enroll keeps Mla enabled; an empty set stops it and tells the user
                            // that sharing stopped.
                            Set<String> enrolledCards = userOwnedData
                                    .getMlcEnrolledCards();
                            if (enroll && Utility.isListValid(enrolledCards)) {
                                enableMlaService();
                            } else if (enrolledCards.isEmpty()) {
                                MlcController controller = MlcController.getInstance();
                                controller.stopMla();

                                if(isFragmentAttachedToActivity()){
                                MessageDisplayUtil.showMessage(getActivity(),
                                        strMlcGsmLocationSharingStopped,
                                        MessageDisplayUtil.MessageType.SUCCESS, false);

                                // Push the Message info to analytics
                                TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.MESSAGE,
                                        strMlcGsmLocationSharingStopped);
                            } }

                            // Update the Card Row Checkbox
                            updateCardRow(false, cardRow, position);

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.d(TAG, "Enroll/Un-enroll Card in MLC Failed!");
                // Errors are reported only while the fragment is attached, and the row is reset
                // only in that case.
                if(isFragmentAttachedToActivity()){
                                boolean isMaxMlcEnrollReached = false;
                                // Only an enroll that got an HTTP response is checked for the
                                // limit case. With no response, as happens on a network failure,
                                // the error is shown as a generic failure.
                                if (enroll && error != null && (error.getResponse() != null)) {
                                    ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(error);
                                    String reason = (errorDetailWrapper == null) ? "" : errorDetailWrapper.getReason();
                                    // Example: a status equal to CODE_422 with a reason that
                                    // contains DPS_27022 shows the max-enroll info message. A 422
                                    // with another reason, or with an empty one, falls through to
                                    // the critical failure message.
                                    isMaxMlcEnrollReached = (error.getResponse().getStatus()
                                            == ErrorCode.CODE_422.value()
                                            && !TextUtils.isEmpty(reason)
                                            && reason.contains(ReasonCode.DPS_27022.value()));
                                }
                                if (isMaxMlcEnrollReached) {
                                    MessageDisplayUtil.showMessage(getActivity(), strMlcGsmReachedMaxEnroll,
                                            MessageDisplayUtil.MessageType.INFO, false);

                                    // Push the Message info to analytics
                                    TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.MESSAGE,
                                            strMlcGsmReachedMaxEnroll);
                                } else {
                                    MessageDisplayUtil.showMessage(getActivity(), strMlcGsmApiFailure,
                                            MessageDisplayUtil.MessageType.CRITICAL, false);
                                }

                                // Update the Card Row Checkbox
                                updateCardRow(false, cardRow, position);
                }
                    }
                    });
        } else {
            // Unenrollment sends only the panGuid.
            MlcApiClient.mlcApiService
                    .unEnrollMlc(cardRow.getPanGuid(), new Callback<Void>() {
                        @Override
                        public void success(Void _void, Response response) {

                            if(enroll) {
                                Log.d(TAG, "Enroll Card in MLC Successful!");
                                // Add the card to the userOwnedData Enrolled List
                                userOwnedData.addMlcEnrolledCard(cardRow.getPanGuid());
                                // Check if the Mla is running if not enable the same
                                if(!RememberedData.isMlaServiceEnabled()) {
                                    RememberedData.setMlaServiceEnabled(true);
                                    // Start Mla
                                    MlcController controller = MlcController.getInstance();
                                    controller.startMla();
                                }

                                if(isFragmentAttachedToActivity()){
                                MessageDisplayUtil.showMessage(getActivity(),
                                        strMlcGsmLocationSharingStarted,
                                        MessageDisplayUtil.MessageType.SUCCESS, false);

                                // Push the Message info to analytics
                                TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.MESSAGE,
                                        strMlcGsmLocationSharingStarted);
                            }}  else {
                                // The card leaves the local enrolled set only after the server
                                // confirms the unenroll.
                                Log.d(TAG, "Un-enroll Card in MLC Successful!");
                                // Remove the card from userOwnedData Enrolled List
                                userOwnedData.removeMlcEnrolledCard(cardRow.getPanGuid());
                            }

                            Set<String> enrolledCards = userOwnedData
                                    .getMlcEnrolledCards();
                            if (enroll && Utility.isListValid(enrolledCards)) {
                                enableMlaService();
                            } else if (enrolledCards.isEmpty()) {
                                // Mla stops only when the last enrolled card is removed. While
                                // other cards are still enrolled, nothing changes and no message
                                // shows.
                                MlcController controller = MlcController.getInstance();
                                controller.stopMla();

                                if(isFragmentAttachedToActivity()){
                                MessageDisplayUtil.showMessage(getActivity(),
                                        strMlcGsmLocationSharingStopped,
                                        MessageDisplayUtil.MessageType.SUCCESS, false);

                                // Push the Message info to analytics
                                TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.MESSAGE,
                                        strMlcGsmLocationSharingStopped);
                            } }

                            // Update the Card Row Checkbox
                            updateCardRow(false, cardRow, position);

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.d(TAG, "Enroll/Un-enroll Card in MLC Failed!");
                if(isFragmentAttachedToActivity()){
                                boolean isMaxMlcEnrollReached = false;
                                // Here enroll is false, so the limit check never runs and every
                                // unenroll failure shows the critical failure message.
                                if (enroll && error != null && (error.getResponse() != null)) {
                                    ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(error);
                                    String reason = (errorDetailWrapper == null) ? "" : errorDetailWrapper.getReason();
                                    isMaxMlcEnrollReached = (error.getResponse().getStatus()
                                            == ErrorCode.CODE_422.value()
                                            && !TextUtils.isEmpty(reason)
                                            && reason.contains(ReasonCode.DPS_27022.value()));
                                }
                                if (isMaxMlcEnrollReached) {
                                    MessageDisplayUtil.showMessage(getActivity(), strMlcGsmReachedMaxEnroll,
                                            MessageDisplayUtil.MessageType.INFO, false);

                                    // Push the Message info to analytics
                                    TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.MESSAGE,
                                            strMlcGsmReachedMaxEnroll);
                                } else {
                                    MessageDisplayUtil.showMessage(getActivity(), strMlcGsmApiFailure,
                                            MessageDisplayUtil.MessageType.CRITICAL, false);
                                }

                                // Update the Card Row Checkbox
                                updateCardRow(false, cardRow, position);
                }
                        }
                    });
        }
    }

    /**
     * Update the CardRow CheckBox
     */
    final void updateCardRow(boolean inProgress, MlcCardRowInfo cardRow, int position) {
        // Used both to lock and to clear a row; it does nothing once the fragment is detached. The
        // checkbox is redrawn from the stored card found by panGuid, through the view holder at
        // that position, which RecyclerView returns as null when the row is not laid out.
        if(isFragmentAttachedToActivity()){
        if (cardRow != null) {
            cardRow.setInProgress(inProgress);
            mAdapter.updateCheckbox(rvMlcCardsList.findViewHolderForAdapterPosition(position), position, userOwnedData.getCard(cardRow.getPanGuid()));

            // GTM: push MLC subscribed info to analytics
            if (!mlcSubscribed && VmcpAppData.getInstance().getUserOwnedData().isCardEnrolledForMlc(cardRow.getPanGuid())) {
                mlcSubscribed = true;
                TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.CARDS, Boolean.toString(mlcSubscribed));
            }
        }}

    }

    /**
     * Handles the outcome of the location prompt. If location was turned on, the parked row is
     * retried as an enroll at its saved position. If it was not, the parked row is dropped and the
     * adapter redraws that position. The pending flag is cleared in both cases.
     */
    public void onLocationTurnedOn(boolean turnedOn) {
        if(isFragmentAttachedToActivity()){
        if (turnedOn) {
            if (mActionRequiredAfterLocationTurnedOn && mMlcCardRequiredAction != null) {
                toggleEnrollment(mMlcCardRequiredAction, true, mActionRequiredItemPosition);
            }
        } else {
            mMlcCardRequiredAction = null;
            mAdapter.notifyItemChanged(mActionRequiredItemPosition);
        }
        mActionRequiredAfterLocationTurnedOn = false;
    }}

    /**
     * Show Location Off Dialog
     */
    private void showLocationOffDialog() {

        // Click listeners are set in onShow because the dialog's buttons exist only after it is
        // shown. Replacing those listeners also stops the dialog from closing on its own, so each
        // handler dismisses it itself.
        final AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.LOCATION_TURNED_OF_ALERT_DIALOG, activity);
        dialog.setMessage(strLocationServicesTurnon);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button buttonStop = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The settings screen is started from the activity, so its result goes
                            // to the activity under LOCATION_SETTINGS_REQUEST_CODE and not to this
                            // fragment.
                            getActivity().startActivityForResult(i, Constants.LOCATION_SETTINGS_REQUEST_CODE);
                        }
                    });
                }
                if (buttonStop != null) {
                    buttonStop.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Cancel redraws the row at the saved position and leaves the pending
                            // fields set.
                            mAdapter.notifyItemChanged(mActionRequiredItemPosition);
                        }
                    });
                }
            }
        });
        // Only the two buttons can close the dialog; a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        // The modal-load event is sent on every call, before the dialog is shown.
        AnalyticsEventsManager.sendModalLoadEvent(ModalName.MLC_TURN_ON_LOCATION_PROMPT.getValue());
        dialog.show();
    }

    /**
     * Enable Mla method
     */

    final synchronized void enableMlaService() {
        // Synchronized on this fragment. The remembered flag makes repeat calls do nothing while
        // Mla is marked enabled, so only the first call starts it and shows the sharing-started
        // message.
        if (!RememberedData.isMlaServiceEnabled()) {
            RememberedData.setMlaServiceEnabled(true);
            // Start Mla
            MlcController controller = MlcController.getInstance();
            controller.startMla();

            String message = strMlcGsmLocationSharingStarted;
            MessageDisplayUtil.MessageType messageType = MessageDisplayUtil.MessageType.SUCCESS;

            if(isFragmentAttachedToActivity()) {
                MessageDisplayUtil.showMessage(getActivity(), message, messageType, false);

                // Push the Message info to analytics
                TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.MESSAGE, message);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Fails at attach time if the host does not implement the listener; the rethrown
            // ClassCastException has a message that names the host.
            mCallback = (MlcSettingsFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement MlcSettingsFragmentListener");
        }
    }

    /**
     * on fragment detach
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mCallback != null) {
            // Cleared so that initUi skips the permission request after the fragment detaches.
            mCallback = null;
        }
    }

    /**
     * This interface to be implemented by any activity that hosts this fragment
     */
    public interface MlcSettingsFragmentListener {
        /**
         * Called by initUi when location permissions are missing; the host is asked to request
         * them.
         */
        void requestForPermissions();
    }
}
