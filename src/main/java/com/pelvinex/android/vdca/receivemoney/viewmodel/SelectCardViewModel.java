package com.pelvinex.android.vdca.receivemoney.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.receivemoney.ReceiveMoneyRepository;
import com.pelvinex.android.vdca.receivemoney.model.AliasUiInfoType;
import com.pelvinex.android.vdca.receivemoney.model.SelectCardRowUiInfo;
import com.pelvinex.android.vdca.receivemoney.model.SelectCardUiDestination;
import com.pelvinex.android.vmcp.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Drives the select-card screen. It builds one row per repository card, keeps at most one row
 * selected on user taps, and reports save, unlink and delete results through LiveData.
 */
public class SelectCardViewModel extends BaseViewModel {
    private MutableLiveData<List<SelectCardRowUiInfo>> cardInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<String> selectedCardPanGuidUpdateLiveData = new MutableLiveData<>();
    private MutableLiveData<SelectCardUiDestination> selectCardUiDestinationLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> UnlinkCardClickUpdateLiveData = new MutableLiveData<>();
    private MediatorLiveData<Boolean> deleteAliasLiveData = new MediatorLiveData<>();
    private LiveData<Resource<Void>> deleteAliasResponseLiveData = new MediatorLiveData<>();
    private GetAliasResponse mAliasResponse;
    private ResourceProvider stringResourceProvider;
    private AliasUiInfoType aliasUiInfoType;

    /**
     * Set by field injection after the constructor returns, so it is null inside the constructor;
     * init must only be called on an injected instance.
     */
    @Inject
    public ReceiveMoneyRepository receiveMoneyRepository;

    @Inject
    public SelectCardViewModel(ResourceProvider stringResourceProvider) {
        this.stringResourceProvider = stringResourceProvider;
    }

    /**
     * Initializes and loads card list to view model
     *
     * @param aliasResponse -{@link GetAliasResponse}
     * @param aliasType     name of an {@link AliasUiInfoType} constant
     */
    public void init(GetAliasResponse aliasResponse, String aliasType) {
        mAliasResponse = aliasResponse;
        // valueOf throws IllegalArgumentException for a name that matches no constant, and
        // NullPointerException for null.
        this.aliasUiInfoType = AliasUiInfoType.valueOf(aliasType);
        initCardList();
        setUnlinkCardUiVisibility();
    }

    /**
     * Initializes cards in view model
     */
    public void initCardList() {
        List<SelectCardRowUiInfo> list = new ArrayList<>();

        //Gets card list from repository
        Collection<PaymentInstrument> cardList = receiveMoneyRepository.getCardList();
        for (PaymentInstrument paymentInstrument : cardList) {
            String panGuid = paymentInstrument.panGuid;

            // A row starts selected only when its panGuid equals the alias response's non-null
            // panGuid. With no alias response no row is selected; cards sharing that panGuid would
            // all start selected.
            boolean isSelectedCard = mAliasResponse != null &&
                    mAliasResponse.getPanGuid() != null &&
                    mAliasResponse.getPanGuid().equals(panGuid);

            SelectCardRowUiInfo selectCardRowUiInfo = new SelectCardRowUiInfo(paymentInstrument, isSelectedCard);
            list.add(selectCardRowUiInfo);
        }

        // LiveData.setValue must run on the main thread.
        cardInfoLiveData.setValue(list);
    }

    /**
     * Update card list view when a card is selected
     */
    public void updateCardList(SelectCardRowUiInfo selectedCardInfo) {
        //Checks if receiving payments is supported by the app and the card
        if (FeaturesUtil.isFeatureSupported(AppFeatures.RECEIVE_PAYMENT) &&
                selectedCardInfo.getPaymentInstrument().isCardFeatureSupported(AppFeatures
                        .RECEIVE_PAYMENT)) {
            // Before initCardList has set a list there is nothing to update, and the tap is
            // ignored.
            if ((cardInfoLiveData != null) && (cardInfoLiveData.getValue() != null)) {
                List<SelectCardRowUiInfo> list = cardInfoLiveData.getValue();
                for (SelectCardRowUiInfo cardRowUiInfo : list) {
                    // Reference comparison: the tapped item must be the same object held in this
                    // list. An equal copy would leave every row deselected.
                    if (selectedCardInfo == cardRowUiInfo) {
                        cardRowUiInfo.setSelected(true);
                    } else {
                        cardRowUiInfo.setSelected(false);
                    }
                }
                // The rows were changed in place; setting the same list again is what notifies
                // observers.
                cardInfoLiveData.setValue(list);
            }
        } else {
            // If the app or the card lacks receive-payment support, the selection stays unchanged
            // and only an error message is emitted.
            gsmError.setValue(stringResourceProvider.getString(R.string.receive_money_select_card_error));
        }
    }

    /**
     * When card is saved, returns with the card pan guid
     */
    public void onSaveButtonClicked() {
        if ((cardInfoLiveData != null) && (cardInfoLiveData.getValue() != null)) {
            List<SelectCardRowUiInfo> list = cardInfoLiveData.getValue();
            for (SelectCardRowUiInfo cardRowUiInfo : list) {
                // The first selected row wins; its panGuid is emitted and the scan stops.
                if (cardRowUiInfo.isSelected()) {
                    selectedCardPanGuidUpdateLiveData.setValue(cardRowUiInfo.getPaymentInstrument()
                            .panGuid);
                    return;
                }
            }
            // Reached when no row is selected, including an empty card list. If no list was ever
            // set, nothing is emitted.
            selectCardUiDestinationLiveData.setValue(SelectCardUiDestination
                    .SAVE_CLICKED_NO_CARD_SELECTED);
        }
    }

    /**
     * When unlinked is clicked, it deletes the link.
     */
    public void onUnlinkCardConfirmClick() {
        //Show progress dialog
        selectCardUiDestinationLiveData.setValue(SelectCardUiDestination.SHOW_PROGRESS_DIALOG);

        //Make service call to delete alias
        deleteAliasResponseLiveData = receiveMoneyRepository.deleteAlias(mAliasResponse.getPanGuid());
        // mAliasResponse must be non-null here, or the panGuid lookup throws before any request is
        // made.
        deleteAliasLiveData.addSource(deleteAliasResponseLiveData, response -> handleDeleteAliasResponse(this, response));
    }

    /**
     * Method decides whether screen should show unlink card option or not
     */
    public void setUnlinkCardUiVisibility() {
        // Only PRESENT shows the unlink layout; every other type hides it.
        if (this.aliasUiInfoType == AliasUiInfoType.PRESENT) {
            selectCardUiDestinationLiveData.setValue(SelectCardUiDestination.UNLINK_CARD_LAYOUT_VISIBLE);
        } else {
            selectCardUiDestinationLiveData.setValue(SelectCardUiDestination.UNLINK_CARD_LAYOUT_NOT_VISIBLE);
        }
    }

    /**
     * Shows Delete Alias dialog
     */
    public void onUnlinkCardClicked() {
        UnlinkCardClickUpdateLiveData.setValue(true);
    }

    /**
     * observes change in card info live data after request is done
     *
     * @return card info model
     */
    public MutableLiveData<List<SelectCardRowUiInfo>> observeCardInfoLiveData() {
        return cardInfoLiveData;
    }

    /**
     * observes change in selected card pan guid live data after request is done
     *
     * @return selected card pan guid
     */
    public MutableLiveData<String> observeOnSelectedCardPanGuidUpdateLiveData() {
        return selectedCardPanGuidUpdateLiveData;
    }

    /**
     * Observes changes in destination from where unlink card option to be shown
     *
     * @return {@link SelectCardUiDestination}
     */
    public MutableLiveData<SelectCardUiDestination> observeOnUiDestinationLiveData() {
        return selectCardUiDestinationLiveData;
    }

    /**
     * Observes changes in delete alias live data after service call
     */
    public MediatorLiveData<Boolean> observeOnDeleteAliasLiveData() {
        return deleteAliasLiveData;
    }

    /**
     * Observer when unlink card click is done
     *
     * @return {@link MutableLiveData}
     */
    public MutableLiveData<Boolean> observeOnUnlinkCardClickUpdateLiveData() {
        return UnlinkCardClickUpdateLiveData;
    }

    /**
     * Handles the result of the delete alias service call
     */
    public static void handleDeleteAliasResponse(SelectCardViewModel viewModel, Resource<Void> response) {

        //Removes observer
        viewModel.deleteAliasLiveData.removeSource(viewModel.deleteAliasResponseLiveData);

        //Hide dialog after service call
        viewModel.selectCardUiDestinationLiveData.setValue(SelectCardUiDestination
                .HIDE_PROGRESS_DIALOG);

        // The first value from the delete call, whatever its status, detaches the source and hides
        // the dialog. Only SUCCESS with no body reports the deletion; any other non-error value
        // emits nothing.
        if (response.status == Resource.Status.SUCCESS && response.data == null) {
            viewModel.deleteAliasLiveData.setValue(true);
        } else if (response.status == Resource.Status.ERROR) {
            // Errors go to the shared handler in the base view model.
            viewModel.handleErrorInResponse(response.exception);
        }
    }
}
