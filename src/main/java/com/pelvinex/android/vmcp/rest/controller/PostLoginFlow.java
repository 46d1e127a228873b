/*
 * Routes a freshly received OAuth result to the next sign-in step. handlePostLogin copies the
 * access token, the user GUID and sometimes the whole details into shared app data, then picks a
 * flow from the token's scope and reports it to one static listener. setListener must run first,
 * since every branch dereferences that listener.
 */
package com.pelvinex.android.vmcp.rest.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.signIn.PostLoginCallType;
import com.pelvinex.android.common.rest.model.sso.SubjectType;

public class PostLoginFlow {

    private static HandlePostLoginFlowListener listener;

    public interface HandlePostLoginFlowListener {
        void verifyUserIdentityFlow();
        void acceptPendingTermsAndConditions();
        void challengeUserFlow(PostLoginAction postLoginAction);
        void fullyLoggedInUser(OAuthDetails userOAuthDetails, PostLoginAction postLoginAction);
    }

    public static void setListener(HandlePostLoginFlowListener listener) {
        PostLoginFlow.listener = listener;
    }

    public static void handlePostLogin(OAuthDetails userOAuthDetails) {
        handlePostLogin(userOAuthDetails, null);
    }

    public static void handlePostLogin(OAuthDetails userOAuthDetails, PostLoginAction postLoginAction) {
        if (userOAuthDetails != null && userOAuthDetails.isAccessTokenValid()) {
            VmcpAppData vmcpAppData = VmcpAppData.getInstance();
            vmcpAppData.getUserSessionData().setAccessToken(userOAuthDetails.getAccess_token());

            if (userOAuthDetails.isUserGuidValid()) {
                vmcpAppData.getUserOwnedData().setUserGuid(userOAuthDetails.getUserGuid());
            }

            // Because && binds tighter than ||, the details are kept when any terms-acceptance
            // entry exists, or when the GUID is non-empty and the subject type is PARTNER_CONSUMER
            // or null.
            if ((userOAuthDetails.getTermsAndConditionsAcceptanceList() != null
                    && userOAuthDetails.getTermsAndConditionsAcceptanceList().size() > 0
                    || !TextUtils.isEmpty(userOAuthDetails.getUserGuid())
                    && (userOAuthDetails.getSubject_type() == SubjectType.PARTNER_CONSUMER || userOAuthDetails.getSubject_type() == null))) {
                vmcpAppData.getUserSessionData().setoAuthDetails(userOAuthDetails);

            }

            // Without a scope the user is fully logged in at once. With a scope, the refresh token
            // is remembered first and the checks run in a fixed order, so a scope that contains
            // the verify-identity type only triggers verification.
            if (userOAuthDetails.isScopePresent()){//different flows based on scope

                setLoggedInUserDetails(userOAuthDetails);

                if (userOAuthDetails.getScope().contains(PostLoginCallType.VERIFY_IDENTITY.getType())) {
                    listener.verifyUserIdentityFlow();
                } else if (userOAuthDetails.getScope().contains(PostLoginCallType.CHALLENGE_USER.getType())) {
                    // The caller's follow-up action is passed on only after fingerprint
                    // authentication; otherwise the challenge flow receives null.
                    if (vmcpAppData.getUserSessionData().isAuthenticatedWithFingerprint()) {
                        listener.challengeUserFlow(postLoginAction);
                    } else {
                        listener.challengeUserFlow(null);
                    }
                } else if (userOAuthDetails.getScope().contains(PostLoginCallType.TERMS_AND_CONDITIONS.getType())) {
                    listener.acceptPendingTermsAndConditions();
                } else if (PartnerLoginManager.isFirstTimeUser(userOAuthDetails)) {
                    vmcpAppData.getUserSessionData().setPartnerUserCreateFlow(true);
                    listener.acceptPendingTermsAndConditions();
                }
            } else {
                listener.fullyLoggedInUser(userOAuthDetails, postLoginAction);
            }
        }
    }

    public static void setLoggedInUserDetails(OAuthDetails userOAuthDetails) {
        boolean isConsumer = RememberedData.isConsumer();
        // Reads the refresh token for the remembered consumer or partner mode. TextUtils.isEmpty
        // treats null as empty, so an empty or missing token stores nothing and leaves the
        // previously remembered user in place.
        if (!TextUtils.isEmpty(userOAuthDetails.getRefreshToken(isConsumer))) {
            //store it in the data store
            RememberedData.setLastLoggedOnUserRefreshToken(userOAuthDetails.getRefreshToken(isConsumer));
            RememberedData.setLastLoggedOnUserGuid(userOAuthDetails.getUserGuid());
        }
    }

    public interface PostLoginAction {
        void execute(Bundle args);
    }
}
