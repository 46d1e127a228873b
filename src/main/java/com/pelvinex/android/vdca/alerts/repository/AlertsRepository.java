/*
 * Supplies alert data for a card. Alert preferences come from the shared VmcpAppData when already
 * cached there; otherwise they are fetched from the alerts service and cached as they arrive.
 * Other calls save preferences, accept a contact's pending alert terms and update a prepaid card's
 * contacts. Each method returns LiveData of Resource for callers to observe.
 */
package com.pelvinex.android.vdca.alerts.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.rest.model.signIn.AcceptPendingTermsRequest;
import com.pelvinex.android.common.rest.model.signIn.ContactTerms;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.services.alerts.AlertsService;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AlertsRepository extends BaseRepository {

    /**
     * Obtained through getInstance; getAlerts reads its per-card alerts and saveAlertsAndPublish
     * writes them.
     */
    protected VmcpAppData vmcpAppData = VmcpAppData.getInstance();

    @Inject
    public AlertsRepository(INetworkManager networkManager, APIParams apiParams) {
        super(networkManager, apiParams);
    }

    /**
     * A cached preference is used only when it is non-null and its service offerings pass
     * Utility.isListValid; the returned LiveData then already holds a success resource. Otherwise
     * a switchMap over the service call is returned, and it emits only while observed.
     */
    public LiveData<Resource<AlertsPreference>> getAlerts(String panGuid) {
        MutableLiveData result = new MutableLiveData();
        LiveData alertsLiveData = result;

        AlertsPreference signInResponseCachedAlertsPreference = vmcpAppData.getUserOwnedData().getAlerts(panGuid);

        if (signInResponseCachedAlertsPreference != null &&
                Utility.isListValid(signInResponseCachedAlertsPreference.getServiceOfferings())) {
            result.setValue(Resource.success(signInResponseCachedAlertsPreference));
        } else {
            AlertsService alertsService = getNetworkManager().getAlertsService();

            Map<String, String> params = new HashMap<>();
            params.put("pushId", vmcpAppData.getUserSessionData().getAppDeviceUserID());
            params.put("contacts", "true");
            params.put("verify", "false");

            // Each resource the service emits, whatever its status, has its data cached under
            // panGuid and is then republished through result.
            LiveData<Resource<AlertsPreference>> data = alertsService.getAlerts(panGuid, params);

            // Cache the fetched alerts before publishing them
            alertsLiveData = Transformations.switchMap(data,
                    resource -> saveAlertsAndPublish(this, panGuid, result, resource));
        }

        return alertsLiveData;
    }

    /**
     * Returns result so switchMap can use it as its source; the same result instance is reused for
     * every emission.
     */
    public static LiveData saveAlertsAndPublish(AlertsRepository repository, String panGuid, MutableLiveData result, Resource<AlertsPreference> putResource) {
        repository.vmcpAppData.getUserOwnedData().setAlerts(panGuid, putResource.data);
        result.setValue(putResource);

        return result;
    }

    public LiveData<Resource<JsonElement>> putAlerts(String panGuid, AlertsPreference alertsPreference) {
        return getNetworkManager().getAlertsService().putAlerts(panGuid, alertsPreference);
    }

    /**
     * Accepts every term on the contact by GUID, keyed by the contact's GUID and the alert
     * notifications feature code; a contact with no terms sends an empty list.
     */
    public LiveData<Resource<JsonElement>> acceptNonPrepaidAlertsTerms(Contact contact) {
        List<TermsGuidValue> termsGuidValueList = new ArrayList<>();
        AcceptPendingTermsRequest acceptPendingTermsRequest = new AcceptPendingTermsRequest();
        for (ContactTerms ct : contact.getTerms()) {
            TermsGuidValue termsGuidValue = new TermsGuidValue();
            termsGuidValue.setGuid(ct.getGuid());
            termsGuidValueList.add(termsGuidValue);
        }
        acceptPendingTermsRequest.setUserTermsAndConditionList(termsGuidValueList);
        return getNetworkManager().getCommonService().acceptNonPrepaidAlertsTerms(contact.getGuid(), AppFeatures.ALERT_NOTIFICATIONS.getFeatureCode(), acceptPendingTermsRequest);
    }

    /**
     * Resends the card's whole existing contact list. contactToAdd is not appended; its GUID only
     * selects which existing phone contact has sendOTVCode set to true.
     */
    public LiveData<Resource<JsonElement>> updatePrepaidContacts(Contact contactToAdd, String panGuid) {
        List<Contact> existingPrepaidContacts = vmcpAppData.getUserOwnedData().getPrepaidCardContacts(panGuid);
        List<Contact> contacts = new ArrayList<>();
        for (Contact contact : existingPrepaidContacts) {
            if (contact.isPhone()) {
                if (contact.getGuid().equals(contactToAdd.getGuid())) {
                    contact.setSendOTVCode(true);
                }
            }
            // Convert to prepaid card contact format
            contacts.add(contact.convertForUpdatePrepaidContact());
        }
        PrepaidContacts prepaidContacts = new PrepaidContacts(contacts);

        //Update prepaid contacts
        return getNetworkManager().getCommonService().updatePrepaidContacts(panGuid, prepaidContacts);
    }
}
