/*
 * Builds the body of a report request whose JSON keys come from the Gson SerializedName
 * annotations. Most values are fixed strings or build constants, and only the error type and
 * details vary per call. Every field initializer runs at construction, whichever constructor is
 * used, so each default is fixed when the object is built.
 */
package com.pelvinex.android.common.rest.model.crashreport;

import com.google.gson.annotations.SerializedName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Utility;

public class CalReportRequest {
    @SerializedName("CHANNEL")private String channel ="MobileApp";
    @SerializedName("CO")private String co= "VMCP";
    @SerializedName("DE")private int de =1;
    @SerializedName("O")private String o = "MobileApp";
    @SerializedName("ENV")private String env = BuildConstants.VMCP_BASE_URL;
    @SerializedName("LL")private String ll = "SEVERE";
    @SerializedName("T")private String t = "E";
    /**
     * Evaluated once per instance, so a request built early and sent later carries the time it was
     * built, not the time it was sent.
     */
    @SerializedName("TS")private String ts = Utility.getReadableTime(System.currentTimeMillis());
    @SerializedName("XCL")private String xcl = BuildConstants.EXTERNAL_APP_ID;
    @SerializedName("RTY")private String rty="OUT";
    @SerializedName("U")private String u = BuildConstants.VMCP_BASE_URL;
    @SerializedName("OS")private String os = "Android";
    @SerializedName("DT")private String dt = "PHONE";
    @SerializedName("EXTAPPID")private String extAppId = BuildConstants.EXTERNAL_APP_ID;
    @SerializedName("VAPPID")private String vAppId = BuildConstants.VAPPID;
    @SerializedName("E")private String errorType;
    @SerializedName("CRASH-INFO-DETAILS")private String details;
    /**
     * Read from the shared app data when the request is built, so a later session change does not
     * alter an existing request.
     */
    @SerializedName("X-CORRELATION-ID") private String correlationId = VmcpAppData.getInstance().getUserSessionData().getCorrelationId();

    public CalReportRequest() {}

    public CalReportRequest(String errorType,String details){
        this();
        this.errorType = errorType;
        this.details = details;
    }
}
