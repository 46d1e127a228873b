/*
 * Builds a device-description payload. The constructor fills host, manufacturer, model, app name
 * and version from the platform and app resources, then gathers stored device identifiers into a
 * list of DdtAttributes key and value pairs. Gson turns the object into JSON with field names as
 * keys, so renaming a field changes the payload. The setters let callers replace any value after
 * construction.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvinex.android.common.R;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.environment.Environment;
import com.pelvinex.android.common.environment.EnvironmentSelector;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class DdtDeviceInfoRequest {

    private static final String TAG = DdtDeviceInfoRequest.class.getSimpleName();

    /**
     * Attribute keys written into each DdtAttributes; these are the names the JSON attributes list
     * carries.
     */
    private static final String KEY_PUSH_NOTIFICATION = "pushNotificationToken";

    private static final String KEY_ANDROID_ID = "androidID";

    private static final String KEY_ANDROID_IMEI = "IMEI";

    private static final String KEY_SERIAL = "serial";

    private static final String KEY_SIM_SERIAL = "simSerialNumber";

    private String appHost;

    private String appHostName;

    private String appHostVersion;

    private String appHostManufacturer;

    private String deviceNameModel;

    private String appName;

    private String appVersion;

    private List<DdtAttributes> attributes;

    @SuppressLint("MissingPermission")
    public DdtDeviceInfoRequest(Context context) {
        setAppHost("Android");
        setAppHostName("Android");
        setAppHostManufacturer(Build.MANUFACTURER);
        setDeviceNameModel(Build.MODEL);
        // Default app name from resources. In test mode it is replaced below by the selected
        // environment's name when one is selected; otherwise the resource name stays.
        setAppName(context.getString(R.string.common_app_name));
        if (Utility.isTestMode()) {
            Environment env = EnvironmentSelector.getInstance().getSelectedEnvironment();
            if (null != env) {
                setAppName(env.getEnvName());
            }
        }
        // Runs before the RememberedData lookups and the version read below.
        Utility.storeDeviceIdInformation(context);
        setAppVersion(Utility.getAppVersionName());

        // Each identifier is added only when non-empty, in the fixed order push token, Android ID,
        // IMEI, serial, SIM serial. With none stored the list is empty, not null. For example,
        // with only an Android ID and a serial stored, the list holds two entries: androidID, then
        // serial.
        List<DdtAttributes> attributeList = new ArrayList<>();

        String pushNotificationToken = RememberedData.getGcmRegistrationId();
        if (!TextUtils.isEmpty(pushNotificationToken)) {
            attributeList.add(new DdtAttributes(KEY_PUSH_NOTIFICATION, pushNotificationToken));
        }

        String androidId = RememberedData.getDeviceAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            attributeList.add(new DdtAttributes(KEY_ANDROID_ID, androidId));
        }

        String imei = RememberedData.getDeviceIMEI();
        if (!TextUtils.isEmpty(imei)) {
            attributeList.add(new DdtAttributes(KEY_ANDROID_IMEI, imei));
        }

        String serial = RememberedData.getDeviceSerial();
        if (!TextUtils.isEmpty(serial)) {
            attributeList.add(new DdtAttributes(KEY_SERIAL, serial));
        }

        String simSerial = RememberedData.getDeviceSimSerial();
        if (!TextUtils.isEmpty(simSerial)) {
            attributeList.add(new DdtAttributes(KEY_SIM_SERIAL, simSerial));
        }

        setAttributes(attributeList);

        // Serializes the finished object only to write it to the debug log; the JSON string is not
        // kept.
        Gson gson = new Gson();
        String requestJson = gson.toJson(this);
        Log.d(TAG, "DdtDeviceInfoRequest : " + requestJson);
    }

    public void setAttributes(List<DdtAttributes> attributes) {
        this.attributes = attributes;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public void setAppHostName(String appHostName) {
        this.appHostName = appHostName;
    }

    public void setAppHostManufacturer(String appHostManufacturer) {
        this.appHostManufacturer = appHostManufacturer;
    }

    public void setDeviceNameModel(String deviceNameModel) {
        this.deviceNameModel = deviceNameModel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Leaves every field null, including attributes.
     */
    public DdtDeviceInfoRequest() {}

}
