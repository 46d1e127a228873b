/*
 * Builds analytics log-event requests and posts them through API.appService without using the
 * reply. Each method fills a LogEventRequest with the same on-demand trigger, "ANDROID" channel,
 * "ALERTS" delivery type and the device id from RememberedData. It adds a correlation id from the
 * user session data, attaches a list of name/value EventAttribute entries, and sends the request
 * asynchronously. logLogins and logCdcvm each send a single event, while logCardProvisionVcoEvents
 * wraps one event per pan guid into a LogEventsListRequest and sends them in one call. CdCvmMethod
 * holds two enum constants whose stored strings equal their own names.
 */
package com.pelvinex.android.vmcp.utils;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.logevents.EventAttribute;
import com.pelvinex.android.common.rest.model.logevents.LogEventRequest;
import com.pelvinex.android.common.rest.model.logevents.LogEventsListRequest;
import com.pelvinex.android.vmcp.rest.service.API;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogEventHelper {

    /**
     * The caller's eventType string is sent as given, and no pan guid is set on this request.
     */
    public static void logLogins(String eventType) {

        final LogEventRequest logEventRequest = new LogEventRequest();
        logEventRequest.setEventType(eventType);
        logEventRequest.setTriggerType(LogEventRequest.TriggerType.ON_DEMAND);
        logEventRequest.setEventChannelType("ANDROID");
        logEventRequest.setMsgDeliveryType("ALERTS");
        // Unlike the other two methods, this reads the correlation id without checking
        // isValidSession, so it sends whatever the session data holds at the time.
        logEventRequest.setCorrelationId(VmcpAppData.getInstance().getUserSessionData().getCorrelationId());
        logEventRequest.setDeviceId(RememberedData.getDdtDeviceId());

        // The attributes describe the app build and the device: a fixed app version string plus
        // the manufacturer, model and OS release read from android.os.Build.
        ArrayList<EventAttribute> eventAttributeList = new ArrayList<>();
        eventAttributeList.add(new EventAttribute("APP_VERSION", "19.06.00"));
        eventAttributeList.add(new EventAttribute("MANUFACTURER", Build.MANUFACTURER));
        eventAttributeList.add(new EventAttribute("MODEL", Build.MODEL));
        eventAttributeList.add(new EventAttribute("OS_VERSION", Build.VERSION.RELEASE));
        logEventRequest.setEventAttributes(eventAttributeList);

        // Retrofit 1 runs the call asynchronously and reports to this Callback. Both bodies are
        // empty, so a failed log is dropped and nothing is retried.
        API.appService.logEvent(logEventRequest, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });

    }

    /**
     * Logs a payment transaction event with the CBP token and the CDCVM method used.
     *
     * @param panGuid
     * @param cbpToken
     * @param cdCvmMethod
     */
    public static void logCdcvm(String panGuid, String cbpToken, String cdCvmMethod) {
        final LogEventRequest logEventRequest = new LogEventRequest();
        logEventRequest.setEventType(LogEventRequest.EventType.PIPS_PAYMENT_TRANSACTION.value());
        logEventRequest.setTriggerType(LogEventRequest.TriggerType.ON_DEMAND);
        logEventRequest.setEventChannelType("ANDROID");
        logEventRequest.setMsgDeliveryType("ALERTS");
        logEventRequest.setPanGuid(panGuid);

        // The correlation id is attached only while the session is valid; otherwise the event is
        // sent without one.
        if(VmcpAppData.getInstance().getUserSessionData().isValidSession()) {
            logEventRequest.setCorrelationId(VmcpAppData.getInstance().getUserSessionData().getCorrelationId());
        }

        logEventRequest.setDeviceId(RememberedData.getDdtDeviceId());

        ArrayList<EventAttribute> eventAttributeList = new ArrayList<>();

        // TextUtils.isEmpty treats null and "" alike, so each attribute is added only when it has
        // a value. If both arguments are empty, an empty attribute list is still sent.
        if(!TextUtils.isEmpty(cbpToken)) {
            EventAttribute cbpEventAttribute = new EventAttribute();
            cbpEventAttribute.setName("cbpToken");
            cbpEventAttribute.setValue(cbpToken);
            eventAttributeList.add(cbpEventAttribute);
        }

        if(!TextUtils.isEmpty(cdCvmMethod)) {
            EventAttribute cdcvmEventAttribute = new EventAttribute();
            cdcvmEventAttribute.setName("cbpCdCvmMethod");
            cdcvmEventAttribute.setValue(cdCvmMethod);
            eventAttributeList.add(cdcvmEventAttribute);
        }

        logEventRequest.setEventAttributes(eventAttributeList);

        API.appService.logEvent(logEventRequest, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Logs one VCO card provisioning event per pan guid in a single request.
     *
     * @param panGuids
     */
    public static void logCardProvisionVcoEvents(ArrayList<String> panGuids) {
        // The list and its wrapper are created outside the loop, so every pan guid's event ends up
        // in the same single request.
        ArrayList<LogEventRequest> listLogEventRequest = new ArrayList<>();
        LogEventsListRequest logEventsListRequest = new LogEventsListRequest();

        // An empty panGuids list still sends one request carrying an empty list, and a null list
        // throws NullPointerException here.
        for (String panGuid : panGuids) {
            final LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventType(LogEventRequest.EventType.VCO_CARD_PROVISIONING.value());
            logEventRequest.setTriggerType(LogEventRequest.TriggerType.ON_DEMAND);
            logEventRequest.setEventChannelType("ANDROID");
            logEventRequest.setMsgDeliveryType("ALERTS");
            logEventRequest.setPanGuid(panGuid);

            if(VmcpAppData.getInstance().getUserSessionData().isValidSession()) {
                logEventRequest.setCorrelationId(VmcpAppData.getInstance().getUserSessionData().getCorrelationId());
            }

            logEventRequest.setDeviceId(RememberedData.getDdtDeviceId());

            ArrayList<EventAttribute> eventAttributeList = new ArrayList<>();
            EventAttribute vcoEventAttribute = new EventAttribute();
            vcoEventAttribute.setName("VCO_PROVISIONING");
            // For a pan guid "P1", the value becomes "Log events for VCO Provisioning of Panguid
            // P1".
            vcoEventAttribute.setValue("Log events for VCO Provisioning of Panguid " + panGuid);
            eventAttributeList.add(vcoEventAttribute);

            logEventRequest.setEventAttributes(eventAttributeList);
            listLogEventRequest.add(logEventRequest);
        }

        logEventsListRequest.setListLogEventRequest(listLogEventRequest);

        // A single logEventList call carries the whole batch, and as with the other methods, its
        // result is ignored.
        API.appService.logEventList(logEventsListRequest, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Each constant stores a string identical to its own constant name in the cdCvmMethod field.
     */
    public enum CdCvmMethod {

        CDCVM_METHOD_MANUAL("CDCVM_METHOD_MANUAL"),
        CDCVM_METHOD_ALWAYS_ON("CDCVM_METHOD_ALWAYS_ON");

        private String cdCvmMethod;

        CdCvmMethod(String cdCvmMethod) {
            this.cdCvmMethod = cdCvmMethod;
        }
    }
}
