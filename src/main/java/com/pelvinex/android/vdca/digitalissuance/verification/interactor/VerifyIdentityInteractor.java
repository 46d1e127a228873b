/*
 * Runs the identity-verification call chains against VerificationService and reports the outcome
 * through caller callbacks. For a user who is not signed in, it verifies card ownership, trades
 * the returned code for OAuth details and stores them in the shared user session, then fetches the
 * DI user into DISessionData. For a signed-in user, it sets the access token first, verifies
 * ownership, then adds the card and saves its details to DISessionData. Each step starts only from
 * the previous step's success, and any step's error goes straight to the caller's onError.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.interactor;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.vdca.digitalissuance.datastore.DISessionData;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vdca.digitalissuance.verification.entity.DIAuthCardDetails;
import com.pelvinex.android.vdca.digitalissuance.verification.service.DIUser;
import com.pelvinex.android.vdca.digitalissuance.verification.service.VerificationRequest;
import com.pelvinex.android.vdca.digitalissuance.verification.service.VerificationService;

public class VerifyIdentityInteractor {

    private VerificationService service;

    public VerifyIdentityInteractor(VerificationService service) {
        this.service = service;
    }

    /**
     * The oauthDetails argument goes only to the first service call; the token stored later comes
     * from authorizeCardOwner.
     */
    public void verifyIdentityForUnAuthenticatedUser(VerificationRequest verificationRequest, final OAuthDetails oauthDetails, final DiUserCallback diUserCallback) {
        service.verifyCardOwnerForUnauthenticatedUser(verificationRequest, oauthDetails, new VerificationService.VerifyCardOwnerUnAuthCallback() {
            @Override
            public void onXAuthCodeReceived(String xAuthCode) {
                // The xAuthCode from the ownership check is the only input to authorization, so
                // this call runs only after a successful verify.
                service.authorizeCardOwner(xAuthCode, new VerificationService.OauthDetailsCallback() {
                    @Override
                    public void onOauthDetailsReceived(OAuthDetails oAuthDetails) {
                        // Token and OAuth details are stored in the shared session before the
                        // user-details request is made, so they are in place for it.
                        VmcpAppData.getInstance().getUserSessionData().setAccessToken(oAuthDetails.getAccess_token());
                        VmcpAppData.getInstance().getUserSessionData().setoAuthDetails(oAuthDetails);

                        service.getDIUserDetails(new VerificationService.DIUserDetailsCallback() {
                            @Override
                            public void onDIUserDetails(DIUser userDetails) {
                                // Once the user details arrive, the access token is reset to an
                                // empty string while the OAuth details stay stored. The user is
                                // saved before onDiUser so the callback can read it from
                                // DISessionData.
                                VmcpAppData.getInstance().getUserSessionData().setAccessToken("");
                                DISessionData.getInstance().setDiUser(userDetails);
                                diUserCallback.onDiUser();
                            }

                            @Override
                            public void onError(VMCPDisplayableError error) {
                                diUserCallback.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onError(VMCPDisplayableError error) {
                        diUserCallback.onError(error);
                    }

                });
            }

            @Override
            public void onError(VMCPDisplayableError error) {
                // An error at any of the three stages reaches the same onError and ends the chain
                // there.
                diUserCallback.onError(error);
            }
        });
    }

    /**
     * oauthDetails must be non-null because its token is read at once. Unlike the unauthenticated
     * path, the token is written to the session up front and the verification request is sent
     * without OAuth details.
     */
    public void verifyIdentityForAuthenticatedUser(VerificationRequest verificationRequest, final OAuthDetails oauthDetails, final DiCardCallback diCardCallback) {

        VmcpAppData.getInstance().getUserSessionData().setAccessToken(oauthDetails.getAccess_token());
        service.verifyCardOwnerForAuthenticatedUser(verificationRequest, new VerificationService.VerifyCardOwnerAuthCallback() {
            @Override
            public void onSuccess() {
                // Adding the card starts only after ownership is verified; its details are saved
                // to DISessionData before onDiCard fires.
                service.addDICardForAuthenticatedUser(new VerificationService.DICardDetailsCallback() {
                    @Override
                    public void onDICardDetails(DIAuthCardDetails cardDetails) {
                        DISessionData.getInstance().setDiAuthCardDetails(cardDetails);
                        diCardCallback.onDiCard();
                    }

                    @Override
                    public void onError(VMCPDisplayableError error) {
                        diCardCallback.onError(error);
                    }
                });
            }

            @Override
            public void onError(VMCPDisplayableError error) {
                diCardCallback.onError(error);
            }
        });
    }

    /**
     * The success method is called only after every stage of its chain succeeds; onError receives
     * the error from the stage that failed.
     */
    public interface DiCardCallback {
        void onDiCard();

        void onError(VMCPDisplayableError error);
    }

    public interface DiUserCallback {
        void onDiUser();

        void onError(VMCPDisplayableError error);
    }

}
