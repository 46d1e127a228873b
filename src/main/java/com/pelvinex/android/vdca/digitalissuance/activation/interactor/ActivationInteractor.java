/*
 * Validates an activation code by chaining two asynchronous service calls: the code request, then
 * a token request that uses the X-AUTH-CODE value returned with it. There is one chain for an
 * unauthenticated session and one for an authenticated session. After the first call succeeds, the
 * question types from the response go into the shared DISessionData singleton before the token
 * call starts. After the second call succeeds, the OAuth details go into the VmcpAppData user
 * session and the logged-in flag is set, and only then is activationCodeValidated called. A
 * failure at either step goes to listener.onError and ends the chain.
 */
package com.pelvinex.android.vdca.digitalissuance.activation.interactor;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.vdca.digitalissuance.activation.entity.ActivationCodeResponse;
import com.pelvinex.android.vdca.digitalissuance.activation.service.ActivationService;
import com.pelvinex.android.vdca.digitalissuance.activation.viewmodel.ActivationViewModel;
import com.pelvinex.android.vdca.digitalissuance.datastore.DISessionData;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;

/**
 * This class Provides methods which takes care of the activation code validation and remains
 * independent of the presenter which invokes it.
 */
public class ActivationInteractor {

    /**
     * Both methods use this for both of their requests, so it must be set before either verify
     * method is called.
     */
    ActivationService service;

    /**
     * Creates an interactor instance and initializes the associated service.
     *
     * @param service
     */
    public ActivationInteractor(ActivationService service) {
        this.service = service;

    }

    /**
     * Verify the activation code for unauthenticated user session.
     *
     * @param viewModel
     * @param listener
     */
    public void verifyActivationCodeForUnauthenticatedUser(final ActivationViewModel viewModel,
            final ActivationInteractorCallback listener) {

        // The token request is started inside this success callback, so it runs only after the
        // activation call succeeds. The question types are stored first, so they stay in
        // DISessionData even if the token call then fails.
        service.activateDICardForUnauthenticatedUser(viewModel,
                new ActivationService.ActivationServiceCallback() {
                    @Override
                    public void onActivationResponse(ActivationCodeResponse codeResponse,
                            String xAuthCode) {
                        // On success
                        DISessionData.getInstance().setQuestionTypes(codeResponse.questionTypes);
                        // The unauthenticated chain exchanges the X-AUTH-CODE through the
                        // card-owner verification call, which sends it with the
                        // "authorization_code" grant type.
                        service.getAccessTokenForCardOwnerVerification(xAuthCode,
                                new ActivationService.OauthDetailsCallback() {
                                    @Override
                                    public void onOauthDetails(OAuthDetails oAuthDetails) {
                                        // This path stores only the OAuth details. Unlike the
                                        // authenticated path, it does not also set a separate
                                        // access token on the user session.
                                        VmcpAppData.getInstance().getUserSessionData()
                                                .setoAuthDetails(oAuthDetails);
                                        // False records that this validation happened without a
                                        // logged-in user. The authenticated path sets true
                                        // instead.
                                        DISessionData.getInstance().setUserLoggedIn(false);
                                        // Reached only after both requests have succeeded and both
                                        // stores have been written, so the listener can read the
                                        // question types and tokens right away.
                                        listener.activationCodeValidated();
                                    }

                                    @Override
                                    public void onError(VMCPDisplayableError error) {
                                        // Token-step failures and activation-step failures both
                                        // arrive at the same listener method, so the listener
                                        // cannot tell which request failed.
                                        listener.onError(error);
                                    }
                                });
                    }

                    @Override
                    public void onError(VMCPDisplayableError error) {
                        listener.onError(error);
                    }

                });
    }

    /**
     * Verify the activation code for authenticated user session.
     *
     * @param viewModel
     * @param listener
     */
    public void verifyActivationCodeForAuthenticatedUser(final ActivationViewModel viewModel,
            final ActivationInteractorCallback listener) {
        // Same two-step chain as the unauthenticated method, but it uses the authenticated
        // activation endpoint and the "authorized_authorization_code" token exchange.
        service.activateDICardForAuthenticatedUser(viewModel,
                new ActivationService.ActivationServiceCallback() {
                    @Override
                    public void onActivationResponse(ActivationCodeResponse codeResponse,
                            String xAuthCode) {
                        // On success
                        DISessionData.getInstance().setQuestionTypes(codeResponse.questionTypes);
                        service.getAccessTokenForAuthenticatedUser(xAuthCode,
                                new ActivationService.OauthDetailsCallback() {
                                    @Override
                                    public void onOauthDetails(OAuthDetails oAuthDetails) {
                                        // The access token is copied out of the OAuth details as
                                        // its own session value, and the full details are stored
                                        // next.
                                        VmcpAppData.getInstance().getUserSessionData()
                                                .setAccessToken(oAuthDetails.getAccess_token());
                                        VmcpAppData.getInstance().getUserSessionData()
                                                .setoAuthDetails(oAuthDetails);
                                        // Marks the digital-issuance session as belonging to a
                                        // logged-in user.
                                        DISessionData.getInstance().setUserLoggedIn(true);
                                        listener.activationCodeValidated();
                                    }

                                    @Override
                                    public void onError(VMCPDisplayableError error) {
                                        listener.onError(error);
                                    }
                                });
                    }

                    @Override
                    public void onError(VMCPDisplayableError error) {
                        listener.onError(error);
                    }

                });

    }

    /**
     * An interface to push activation success and error events between interactor and presenter.
     */
    public interface ActivationInteractorCallback {

        /**
         * Signals that the code was accepted and the session data is now populated.
         */
        void activationCodeValidated();

        /**
         * Receives the error from whichever of the two requests failed, unchanged.
         */
        void onError(VMCPDisplayableError error);
    }
}
