/*
 * Drives the activation-code screen: the view checks the entry, then the presenter picks the
 * authenticated or unauthenticated interactor call based on whether the user session is valid. The
 * resource provider and navigator come through the injected constructor, while the interactor,
 * view and user session data come through setters, and create() builds the view model. All of
 * these must be set before processCode runs. Both callback branches hide the progress bar first,
 * then either navigate to verification or show the error.
 */
package com.pelvinex.android.vdca.digitalissuance.activation.presenter;

import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.vdca.digitalissuance.activation.interactor.ActivationInteractor;
import com.pelvinex.android.vdca.digitalissuance.activation.view.ActivationView;
import com.pelvinex.android.vdca.digitalissuance.activation.viewmodel.ActivationViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;

import javax.inject.Inject;

/**
 * This presenter uses the Interactor to invoke the service that validates the Activation Code.
 */
public class ActivationPresenter {

    private static final String TAG = ActivationPresenter.class.getSimpleName();
    /**
     * Set through setInteractor, not injected, so it stays null until a caller supplies it.
     */
    private ActivationInteractor interactor;
    ActivationView activationView;
    private ActivationViewModel viewModel;
    private ResourceProvider resourceProvider;
    Navigator navigator;
    /**
     * Read only in processCode, to choose between the authenticated and unauthenticated requests.
     */
    private UserSessionData userSessionData;

    @Inject
    public ActivationPresenter(ResourceProvider provider, Navigator navigator) {
        this.resourceProvider = provider;
        this.navigator = navigator;
    }

    public void setInteractor(ActivationInteractor interactor) {
        this.interactor = interactor;
    }

    public void setView(ActivationView view) {
        this.activationView = view;
    }

    public void setUserSessionData(UserSessionData userSessionData) {
        this.userSessionData = userSessionData;
    }

    /**
     * Initialize the model to process the activation code
     */
    public void create() {
        // Creates a fresh, empty model each time, so calling create again drops any code already
        // held by the previous model.
        this.viewModel = new ActivationViewModel();
    }

    /**
     * Called when the screen is resumed
     */
    public void resume() {

    }

    /**
     * Called when the screen is paused
     */
    public void pause() {

    }

    /**
     * Returns the currentViewModel.
     *
     * @return the current view model
     */
    public ActivationViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Call business logic/interactor to process the Activation code.
     */
    public void processCode() {
        // The keyboard is hidden before validation, so the error views and the progress bar are
        // not covered by it.
        activationView.hideKeyboard();
        // Local validation runs first. An invalid entry shows the error views and moves
        // accessibility focus without sending any request.
        if (!activationView.validateActivationCode()) {
            // fields has error criteria
            activationView.readErrorMessages();
            activationView.showErrorViews();
            activationView.setAccessibilityFocus();
        } else {
            // Call the interactor for the service call
            activationView.showProgressBar(true);
            // A valid existing session selects the authenticated endpoint. Otherwise the
            // unauthenticated endpoint is used, which carries its own Authorization header.
            if(userSessionData.isValidSession()) {
                // The view model is passed by reference, so the request sends whatever code the
                // view has written into it.
                interactor.verifyActivationCodeForAuthenticatedUser(viewModel, new ActivationInteractor.ActivationInteractorCallback() {
                    @Override
                    public void activationCodeValidated() {
                        activationView.showProgressBar(false);
                        navigator.navigateToVerification();
                    }

                    @Override
                    public void onError(VMCPDisplayableError error) {
                        activationView.showProgressBar(false);
                        activationView.showErrorViews();
                        // An error type of "DIALOG_ERROR", compared without regard to case, shows
                        // the generic dialog. Any other type shows the server's message inline.
                        if(error.getErrorType().equalsIgnoreCase("DIALOG_ERROR")) {
                            activationView.showGenericErrorDialog();
                        } else {
                            activationView.showServerResponseMessager(error.getErrorMessage());
                        }

                    }
                });
            } else {
                // This callback repeats the authenticated branch's handling exactly, so any change
                // to error display must be made in both branches.
                interactor.verifyActivationCodeForUnauthenticatedUser(viewModel, new ActivationInteractor.ActivationInteractorCallback() {
                    @Override
                    public void activationCodeValidated() {
                        activationView.showProgressBar(false);
                        navigator.navigateToVerification();
                    }

                    @Override
                    public void onError(VMCPDisplayableError error) {
                        activationView.showProgressBar(false);
                        activationView.showErrorViews();
                        if(error.getErrorType().equalsIgnoreCase("DIALOG_ERROR")) {
                            activationView.showGenericErrorDialog();
                        } else {
                            activationView.showServerResponseMessager(error.getErrorMessage());
                        }

                    }
                });
            }

        }
    }
}
