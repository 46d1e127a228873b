/*
 * Formats crash, exception and diagnostic reports as text and posts them through the crash-report
 * service. Each public report method builds a body for its own type and passes it, with a type
 * constant, to sendCalMessage. That method wraps the body between START and END after a user-info
 * header. getStackTraceCrashInfo puts app ids and the session correlation id in front of a stack
 * trace and is shared by the exception and crash reporters. All values are read from VmcpAppData
 * or build constants at send time; the class keeps no state of its own.
 */
package com.pelvinex.android.vmcp.rest.controller;

import android.text.TextUtils;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.crashreport.CalReportRequest;
import com.pelvinex.android.common.rest.model.retrofit.FireAndForgetCallbacks;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.rest.service.API;

/**
 * Logging manager for sending crash and exception data to CAL.
 */
public final class CalLoggingManager {

    /**
     * Incident types, one of which becomes the incident description of each CalReportRequest.
     */
    private static final String EXCEPTION_TYPE = "EXCEPTION_INFO";
    private static final String CRASH_TYPE = "CRASH_INFO";
    private static final String TAP_PAYMENT_SUCCESS = "TAP_PAYMENT_SUCCESS";
    private static final String DDID_TYPE = "DYNAMIC_DEVICE_ID_ERROR";
    private static final String MISSING_ERROR_CODE_TYPE = "MISSING_ERROR_CODE";
    private static final String INVALID_RESPONSE_TYPE = "INVALID_RESPONSE";
    private static final String INVALID_STATE_TYPE = "INVALID_STATE";

    /**
     * Markers that sendCalMessage places around every report body.
     */
    private static final String START = "\n----------------Begin Info----------------\n";
    private static final String END = "\n----------------End Info----------------\n";

    /**
     * Build-time ids written into each stack-trace block.
     */
    private static final String EXT_APP_ID = BuildConstants.EXTERNAL_APP_ID;
    private static final String V_APP_ID = BuildConstants.VAPPID;

    /**
     * @param e exception to report
     */
    public static void reportException(Throwable e) {
        // The message and the stack trace are each appended only when non-empty; if both are
        // empty, an EXCEPTION_INFO report is still sent with only the header.
        String message = e.getLocalizedMessage();
        String stackTrace = Log.getStackTraceString(e);
        String exceptionInfo = "";
        if (!TextUtils.isEmpty(message)) {
            exceptionInfo = exceptionInfo + "EXCEPTION_MESSAGE: " + message;
        }

        if (!TextUtils.isEmpty(stackTrace)) {
            // For example, a message "boom" gives "EXCEPTION_MESSAGE: boom", a newline, then the
            // ids-plus-trace block.
            exceptionInfo = exceptionInfo + "\n" + getStackTraceCrashInfo(stackTrace);
        }
        sendCalMessage(EXCEPTION_TYPE, exceptionInfo);
    }

    /**
     * @param stackTrace full formatted stackTrace
     *                   convenience method just triggerns a send based on a string
     *                   full stack trace
     */
    public static void reportStackTrace(String stackTrace) {
        // A null or empty trace sends nothing, unlike reportException, which always sends.
        if(!TextUtils.isEmpty(stackTrace)) {
            String crashInfo = getStackTraceCrashInfo(stackTrace);
            sendCalMessage(CRASH_TYPE, crashInfo);
        }
    }

    /**
     * Values are appended as given, and a null argument appears as the text "null".
     */
    public static void reportDynamicDeviceIdError(String lludhn, String nonce, String monotonicCounter, String ddid) {
        StringBuilder build = new StringBuilder();
        build.append("\nNONCE: ");
        build.append(nonce);
        build.append("\nLLUDHN: ");
        build.append(lludhn);
        build.append("\nMONOTONIC_COUNTER: ");
        build.append(monotonicCounter);
        build.append("\nDYNAMIC_DEVICE_ID: ");
        build.append(ddid);
        sendCalMessage(DDID_TYPE, build.toString());
    }

    public static void reportMissingErrorCode(String errorCode) {
        String error = "MISSING_CODE: " + errorCode;
        sendCalMessage(MISSING_ERROR_CODE_TYPE, error);
    }

    public static void reportInvalidServerResponse(String msg, String apiEndPoint) {
        StringBuilder strBldr = new StringBuilder();
        strBldr.append("ERROR_DESCRIPTION: ");
        strBldr.append(msg);
        strBldr.append("\nAPI_ENDPOINT: ");
        strBldr.append(apiEndPoint);
        sendCalMessage(INVALID_RESPONSE_TYPE, strBldr.toString());
    }

    public static void reportInvalidState(String description) {
        sendCalMessage(INVALID_STATE_TYPE, "ERROR_DESCRIPTION: " + description);
    }

    /**
     * The body is the user-info header itself, so the sent message holds it twice once
     * sendCalMessage adds it again.
     */
    public static void reportTapPaymentSuccess() {
        String userInfo = getUserInfoHeader();
        sendCalMessage(TAP_PAYMENT_SUCCESS, userInfo);
    }

    /**
     * Each field starts on its own line, so the block begins with a newline, giving "\nEXTAPPID:
     * ...\nVAPPID: ...\nCORRELATION_ID: ...\nSTACK_TRACE: \n" followed by the trace.
     */
    public static String getStackTraceCrashInfo(String stackTrace) {
        StringBuilder build = new StringBuilder();
        build.append("\nEXTAPPID: ");
        build.append(EXT_APP_ID);
        build.append("\nVAPPID: ");
        build.append(V_APP_ID);
        build.append("\nCORRELATION_ID: ");
        build.append(VmcpAppData.getInstance().getUserSessionData().getCorrelationId());
        build.append("\nSTACK_TRACE: \n");
        build.append(stackTrace);
        return build.toString();
    }

    /**
     * User GUID, app version and screen path are read when called; BUILD_TYPE and SHELL_VERSION
     * are fixed strings.
     */
    private static String getUserInfoHeader() {
        StringBuilder build = new StringBuilder();
        build.append("USER_GUID: ");
        build.append(VmcpAppData.getInstance().getUserOwnedData().getUserGuid());
        build.append("\nBUILD_TYPE: ");
        build.append("release");
        build.append("\nBUILD_FLAVOR:");
        build.append("\nAPP_VERSION:");
        build.append(Utility.getGaVersionName());
        build.append("\nSHELL_VERSION:");
        build.append("3386030a519782da71c56b280cbd0dfd2777a2fb");
        build.append("\nSCREEN_PATH:");
        build.append(VmcpAppData.getInstance().getUserSessionData().getScreenPath());

        return build.toString();
    }

    /**
     * The order is START, header, incident info, END, and the incident info follows the header's
     * last field with no separator added here.
     */
    private static void sendCalMessage(String incidentDescription, String incidentInfo){

        StringBuilder build  = new StringBuilder();
        build.append(START);
        build.append(getUserInfoHeader());
        build.append(incidentInfo);
        build.append(END);



        CalReportRequest calReportRequest = new CalReportRequest(incidentDescription, build.toString());
        // The request is queued asynchronously by Retrofit, so every public report method returns
        // without waiting for the send.
        API.crashReportService.reportCrashLogs(calReportRequest, FireAndForgetCallbacks.empty());
    }

    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private CalLoggingManager() {
    }
}
