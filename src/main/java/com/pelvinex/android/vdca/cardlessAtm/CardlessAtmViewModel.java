/*
 * Holds the cardless ATM screen state. The activity writes a card identifier into
 * accessCodeRequest, and switchMap turns each value into a repository retrieval. The response is
 * mapped to a NavigationData, a destination plus a GTM flow name, which is published on
 * navigation; loading is then cleared. The activity sets panGuid and isDeepLink, observes loading
 * and navigation, and reads and writes currentNavigation for back handling.
 */
package com.pelvinex.android.vdca.cardlessAtm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pelvinex.android.common.gtm.GTMFlowName;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.network.services.cardlessatm.CardlessAtmResponse;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

/**
 * ViewModel for ATM Cardless feature. Handles all the interactions with the Repository.
 */

public class CardlessAtmViewModel extends ViewModel {

    private static final String TAG = CardlessAtmViewModel.class.getSimpleName();

    /**
     * This field is filled after the constructor runs. The switchMap lambda uses it only when
     * accessCodeRequest receives a value, which the activity does after injection.
     */
    @Inject
    CardlessAtmRepository repository;

    MutableLiveData<Boolean> loading;
    MutableLiveData<String> accessCodeRequest;
    MediatorLiveData<NavigationData> navigation;
    String panGuid;
    boolean isDeepLink;
    NavigationData currentNavigation;

    @Inject
    CardlessAtmViewModel() {
        isDeepLink = false;
        loading = new MutableLiveData<>();
        accessCodeRequest = new MutableLiveData<>();
        navigation = new MediatorLiveData<>();

        // Each new accessCodeRequest value drops the previous lookup and starts a new one. This is
        // how tryAgainClicked re-runs the retrieval.
        LiveData<Resource<CardlessAtmResponse>> requestAccCode =
                Transformations.switchMap(accessCodeRequest,
                        requestedPanGuid -> repository.getAtmAccessCode(requestedPanGuid));

        // Because the lookup is a source of a MediatorLiveData, it runs only while navigation has
        // an active observer, namely the activity's.
        this.navigation.addSource(requestAccCode, this::handleAccessCodeResponse);
    }

    /**
     * Every emitted resource arrives here. Any resource whose data is null, whatever its status,
     * sends the user to SHOW_ERROR and clears loading.
     */
    private void handleAccessCodeResponse(Resource<CardlessAtmResponse> resource) {
        CardlessAtmResponse response = resource.data;
        if (response == null) {
            Log.e(TAG, "Atm Access Code response is null");
            navigation.setValue(currentNavigation = new NavigationData(CardlessAtmDestination.SHOW_ERROR, GTMFlowName.CARDLESS_ATM));
            loading.setValue(false);
            return;
        }
        CardlessAtmDestination destination;
        switch (response.getOtpStatusEnum()) {
            // An active code is always shown. The first-time check here only adds a log line.
            case ACTIVE:
                if (repository.isFirstTimeUser()) {
                    Log.d(TAG, "Received atm access code for first time user");
                }
                Log.d(TAG, "Received atm access code");
                destination = CardlessAtmDestination.SHOW_ACCESS_CODE;
                break;
            case DELETED:
            case EXPIRED:
            case VALIDATED:
            case BLOCKED:
            // Statuses with no usable code lead to the first-time screen while the stored flag is
            // still true, and to the request-code screen otherwise.
            case NOT_EXISTS:
                if (repository.isFirstTimeUser()) {
                    Log.d(TAG, "Received response for Atm access code first time user: ");
                    destination = CardlessAtmDestination.FIRST_TIME_USER;
                    break;
                }
                Log.d(TAG, "Atm access code not exists");
                destination = CardlessAtmDestination.GET_ACCESS_CODE;
                break;
            default:
                Log.e(TAG, "Error getting access code, unknown status");
                destination = CardlessAtmDestination.SHOW_ERROR;
                break;
        }
        // Example: SHOW_ACCESS_CODE with isDeepLink true gives CARDLESS_ATM_CODE_QUICK_ACCESS.
        // SHOW_ACCESS_CODE without a deep link gives CARDLESS_ATM_CODE_EXISTS_ALREADY. Any other
        // destination gives CARDLESS_ATM.
        GTMFlowName gtmFlowName = destination == CardlessAtmDestination.SHOW_ACCESS_CODE && isDeepLink
                ? GTMFlowName.CARDLESS_ATM_CODE_QUICK_ACCESS
                : destination == CardlessAtmDestination.SHOW_ACCESS_CODE
                ? GTMFlowName.CARDLESS_ATM_CODE_EXISTS_ALREADY : GTMFlowName.CARDLESS_ATM;
        // currentNavigation is updated before publishing, so the activity's back handling sees the
        // destination even before the navigator acts on it.
        NavigationData navigationData = currentNavigation = new NavigationData(destination, gtmFlowName);
        navigation.setValue(navigationData);
        loading.setValue(false);
    }
}
