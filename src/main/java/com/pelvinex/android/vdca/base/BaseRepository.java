/*
 * Prepares the shared API request parameters and gives repositories that extend it access to the
 * app's data caches. The constructor copies the base URL, app ids, last logged-on user and current
 * access token into the injected APIParams. It keeps the network manager for subclasses, which get
 * it through getNetworkManager. pushAPISuccessFailureEventsForGTM turns a finished Resource into a
 * tag manager success or failure event.
 */
package com.pelvinex.android.vdca.base;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.VmcpApiException;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

public class BaseRepository {

    private final INetworkManager manager;
    public UserSessionData userSessionData;
    protected UserOwnedData userOwnedData;
    protected VmcpAppData appData;
    private final APIParams apiParams;

    @Inject
    public BaseRepository(INetworkManager networkmanager, APIParams apiParams) {
        manager = networkmanager;
        this.apiParams = apiParams;
        appData = VmcpAppData.getInstance();
        userOwnedData = appData.getUserOwnedData();
        // userOwnedData and userSessionData are taken from the VmcpAppData singleton once, so
        // these fields keep the objects it held when this repository was built.
        userSessionData = appData.getUserSessionData();

        String baseUrl = BuildConstants.VMCP_BASE_URL;
        String externalAppId = BuildConstants.EXTERNAL_APP_ID;
        String guid = RememberedData.getLastLoggedOnUser();
        // The token is read once here, so a later change to the session token does not reach
        // apiParams through this constructor.
        String accessToken = VmcpAppData.getInstance().getUserSessionData().getAccessToken();
        this.apiParams.setBaseURL(baseUrl);
        this.apiParams.setExternalAppId(externalAppId);
        this.apiParams.setUserGuid(guid);
        this.apiParams.setAccessToken(accessToken);
        this.apiParams.setVAppId(BuildConstants.VAPPID);
    }

    public INetworkManager getNetworkManager() {
        return manager;
    }

    // Push API success and failure events to data layer
    public Void pushAPISuccessFailureEventsForGTM(Resource resource, GTM.API api) {
        // A null resource pushes no event at all.
        if (resource == null) {
            return null;
        }
        // Any status other than ERROR counts as success. Only ERROR reads the exception's code,
        // paired with the static API error message from VmcpApiException.
        if (resource != null && resource.status != Resource.Status.ERROR) {
            //API success case
            TagManagerHelper.pushAPISuccessEvent(api);
        } else {
            //API failure case
            TagManagerHelper.pushAPIFailureEvent(api,
                    resource.exception.getCode(),
                    VmcpApiException.getApiErrorMessage());
        }
        // The return type is Void, so the result is always null.
        return null;
    }

    /**
     * Looks the card up by id in the user-owned data cache taken at construction.
     */
    public PaymentInstrument getPaymentInstrument(String cardId) {
        return userOwnedData.getCard(cardId);
    }
}
