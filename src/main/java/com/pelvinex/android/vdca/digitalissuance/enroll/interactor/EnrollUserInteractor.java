/*
 * Connects the enrollment screen's requests to EnrollUserService and records the results in the
 * app-wide data stores. Enrollment runs as two chained asynchronous calls: the service returns an
 * OAuth code and a PAN GUID, then the code is exchanged for OAuth details. Only after both succeed
 * are the OAuth details, user GUID, PAN GUID and user name stored, and only then is the caller
 * told of success. An error from any service call is passed to the caller's onError unchanged.
 */
package com.pelvinex.android.vdca.digitalissuance.enroll.interactor;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.termsConditions.TermsAndConditions;
import com.pelvinex.android.vdca.digitalissuance.datastore.DISessionData;
import com.pelvinex.android.vdca.digitalissuance.enroll.entity.EnrollUser;
import com.pelvinex.android.vdca.digitalissuance.enroll.service.EnrollUserService;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;

import java.util.ArrayList;

/**
 * This class receive info about user trying to enroll and makes the API call to enroll
 */

public class EnrollUserInteractor {

    /**
     * Supplied through the constructor; every method here goes through it.
     */
    EnrollUserService service;
    public EnrollUserInteractor(EnrollUserService interactorService){
        service= interactorService;
    }

    /**
     * Reports the final result of enrollUser: success only after both service calls finish,
     * otherwise one error.
     */
    public interface EnrollUserInteractorCallback {

        void onDiUserEnrollSuccess();

        void onError(VMCPDisplayableError error);
    }

    public void getTermsAndConditions(final EnrollUserTermsInteractorCallback callback) {

        // callback takes terms array and set them
        service.getTerms(new EnrollUserService.TermsAndConditionsCallback() {
            @Override
            public void onTermsAndConditions(ArrayList<TermsAndConditions> termsAndConditions) {

                // Copies the access token from the stored OAuth details into the session before
                // the terms are handed on. This relies on OAuth details having already been stored
                // in the user session data.
                VmcpAppData.getInstance().getUserSessionData().setAccessToken(VmcpAppData.getInstance().getUserSessionData().getoAuthDetails().getAccess_token());
                callback.onTermsAndConditionsRecevied(termsAndConditions);
            }

            @Override
            public void onError(VMCPDisplayableError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Reports the result of getTermsAndConditions: the terms list from the service, or its error.
     */
    public interface EnrollUserTermsInteractorCallback {

        void onTermsAndConditionsRecevied(ArrayList<TermsAndConditions> termsAndConditions);

        void onError(VMCPDisplayableError error);
    }

    public  void enrollUser(final EnrollUser enrollUser, final EnrollUserInteractorCallback callback){

         service.enrollUser(enrollUser,new EnrollUserService.EnrollUserServiceCallback() {
             @Override
             public void onDiUserEnroll(String oauthCode, final String panGuid) {

                 service.exchangeOAuthCodeForAccessToken(oauthCode, new EnrollUserService.OauthDetailsCallback() {

                     @Override
                     public void onOathDetails(OAuthDetails oAuthDetails) {

                         // Writes happen before the success callback, so the caller's success
                         // handler already sees the new OAuth details, GUIDs and user name.
                         VmcpAppData.getInstance().getUserSessionData().setoAuthDetails(oAuthDetails);
                         VmcpAppData.getInstance().getUserOwnedData().setUserGuid(oAuthDetails.getUserGuid());
                         DISessionData.getInstance().setPanGuid(panGuid);
                         // The enrolled user name is stored as both the user name and the logged
                         // user.
                         VmcpAppData.getInstance().getUserOwnedData().setUserName(enrollUser.getUserName());
                         VmcpAppData.getInstance().getUserOwnedData().setLoggedUser(enrollUser.getUserName());
                         callback.onDiUserEnrollSuccess();
                     }

                     @Override
                     public void onError(VMCPDisplayableError error) {
                         // A failed token exchange reaches the caller the same way as a failed
                         // enrollment, so the caller cannot tell the two steps apart.
                         callback.onError(error);
                     }
                 });
             }

             @Override
             public void onError(VMCPDisplayableError error) {
                 callback.onError(error);
             }
         });


    }
}
