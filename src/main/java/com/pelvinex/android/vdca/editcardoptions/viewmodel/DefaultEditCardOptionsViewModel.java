/*
 * Drives the card options screen by passing each user action to a repository and relaying
 * asynchronous results back through callback interfaces. The caller sets the screen name and card
 * identifier first, and these are then passed along on the analytics and delete calls. initialize
 * fetches PIN settings and caches them for getPinDetails, which returns null until a successful,
 * non-null response has been stored. Every callback is held through a weak reference, so a
 * callback object that has been garbage collected is skipped silently.
 */
package com.pelvinex.android.vdca.editcardoptions.viewmodel;

import android.app.Activity;

import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;
import com.pelvinex.android.vdca.editcardoptions.repository.EditCardOptionsRepository;
import com.pelvinex.android.vdca.editcardoptions.repository.NoResponseApiCallback;
import com.pelvinex.android.vdca.editcardoptions.repository.ResponseApiCallback;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class DefaultEditCardOptionsViewModel implements EditCardOptionsViewModel {

    private EditCardOptionsRepository repository;
    /**
     * Set only by a successful initialize with a non-null response. Errors and null responses
     * leave it unchanged.
     */
    private PinDetailsResponse pinDetails;
    /**
     * Null until setScreenName is called; it is passed to the repository as-is.
     */
    private String screenName;
    /**
     * Null until setPanGuid is called; delete, PIN lookup and the receive-money check all use this
     * value.
     */
    private String panGuid;

    @Inject
    DefaultEditCardOptionsViewModel(final EditCardOptionsRepository repository) {
        this.repository = repository;
    }

    @Override
    public void setScreenName(final String screenName) {
        this.screenName = screenName;
    }

    @Override
    public String getPanGuid() {
        return panGuid;
    }

    @Override
    public void setPanGuid(final String panGuid) {
        this.panGuid = panGuid;
    }

    @Override
    public PinDetailsResponse getPinDetails() {
        return pinDetails;
    }

    @Override
    public void onDeleteCardModalShown() {
        repository.fireAnalyticsForDeleteModalShown(screenName);
    }

    @Override
    public void onDeleteCardConfirmClick(final Activity activity,
                                         final UserOwnedData userOwnedData,
                                         final Navigator navigator,
                                         final UserSessionData userSessionData,
                                         final DeleteCardCallback callback) {
        // The weak reference lets the callback be collected while the delete request is in flight.
        // If it has been, the result is dropped without any notice.
        final WeakReference<DeleteCardCallback> callbackRef = new WeakReference<>(callback);
        repository.deleteCard(activity,
                panGuid,
                navigator,
                userSessionData,
                userOwnedData,
                screenName,
                new NoResponseApiCallback() {
                    @Override
                    public void onSuccess() {
                        DeleteCardCallback callback = callbackRef.get();
                        if (callback != null) {
                            callback.onSuccessfullyDeletedCard();
                        }
                    }

                    @Override
                    public void onFailure(final String reason) {
                        DeleteCardCallback callback = callbackRef.get();
                        if (callback != null) {
                            callback.onUnsuccessfulCardDelete(reason);
                        }
                    }
                });
    }

    @Override
    public void onDeleteCardCancelClick() {
        repository.fireAnalyticsForDeleteCancel(screenName);
    }

    @Override
    public void onManagePinClicked(final Activity activity) {
        // Only records the analytics event under the current screen name.
        repository.fireAnalyticsForManagePin(screenName);
    }

    @Override
    public boolean isReceiveMoneyFeatureEnabled() {
        // Both checks must pass: the app-wide feature flag and the card's own support, with the
        // card looked up by panGuid in the shared app data. Because && short-circuits, the card
        // lookup only happens when the app flag is on.
        return FeaturesUtil.isFeatureSupported(AppFeatures.RECEIVE_PAYMENT) &&
                VmcpAppData.getInstance().getUserOwnedData().getCard(getPanGuid()).isCardFeatureSupported(AppFeatures.RECEIVE_PAYMENT);
    }

    @Override
    public void determineNavigationDestination(final Activity activity,
                                               final UserOwnedData userOwnedData,
                                               final NavigationProviderCallback callback) {
        final WeakReference<NavigationProviderCallback> callbackRef = new WeakReference<>(callback);
        // The repository chooses the activity class to open next, and that class reaches the
        // callback unchanged.
        repository.getNextDestination(activity, userOwnedData, new ResponseApiCallback<Class<? extends Activity>>() {
            @Override
            public void onSuccess(final Class<? extends Activity> activityClass) {
                NavigationProviderCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onDestinationDetermined(activityClass);
                }
            }

            @Override
            public void onError(final String reason) {
                NavigationProviderCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onFailureToDetermineDestination(reason);
                }
            }
        });
    }

    @Override
    public void initialize(final InitializationCallback callback) {
        final WeakReference<InitializationCallback> callbackRef = new WeakReference<>(callback);
        repository.getPinSettings(panGuid, new ResponseApiCallback<PinDetailsResponse>() {
            @Override
            public void onSuccess(final PinDetailsResponse response) {
                InitializationCallback callback = callbackRef.get();
                if (callback != null) {
                    // The PIN option is enabled only when management is supported and a PIN exists
                    // on the card. For example, supported true and exists false gives false.
                    if (response != null) {
                        callback.onViewModelInitialized(response.isPinManagementSupported() && response.isPinExistsOnCard());
                        // Stored after the callback runs, so calling getPinDetails from inside
                        // onViewModelInitialized returns the earlier value. Nothing is stored if
                        // the callback was already collected.
                        pinDetails = response;
                    } else {
                        // A null response is treated like an error: the option is disabled and the
                        // cached details stay as they were.
                        callback.onViewModelInitialized(false);
                    }
                }
            }

            @Override
            public void onError(final String reason) {
                // Errors disable the PIN option, and the reason is not passed on.
                InitializationCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onViewModelInitialized(false);
                }
            }
        });
    }
}
