/*
 * Describes the device check result: whether an app update is available, the app version, and a
 * list of warnings. Each warning is a map of string fields whose "code" entry is turned into a
 * string resource through the shared warningMap.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import com.pelvinex.android.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDeviceResponse {

    private static final String WARN_UNCERTIFIED_DEVICE_KEY = "WARN_UNCERTIFIED_DEVICE_MODEL";
    private static final String WARN_UNCERTIFIED_DEVICE_OS_KEY = "WARN_UNCERTIFIED_DEVICE_OS_VERSION";

    private boolean appUpdateAvailable;
    private String appVersion;
    private List<Map<String, String>> warnings;

    final private String CODE = "code";

    /**
     * Filled once, in the static initializer, with the two known warning codes.
     */
    public static Map<String, Integer> warningMap = new HashMap<>();

    public AppDeviceResponse(){
        warnings = new ArrayList<>();
    }

    public boolean isAppUpdateAvailable() {
        return appUpdateAvailable;
    }

    public boolean isWarningsPresent() {
        return warnings.size() > 0;
    }

    /**
     * Looks only at the first warning. It returns null when there are no warnings or when that
     * warning's code is not in warningMap. For example, a first warning with code
     * WARN_UNCERTIFIED_DEVICE_MODEL gives R.string.uncertified_device_warn_message.
     */
    public Integer getWarningMessageResId() {
        return (warnings.size() > 0) ? warningMap.get(warnings.get(0).get(CODE)) : null;
    }

    static {
        warningMap.put(WARN_UNCERTIFIED_DEVICE_KEY, R.string.uncertified_device_warn_message);
        warningMap.put(WARN_UNCERTIFIED_DEVICE_OS_KEY, R.string.uncertified_device_os_warn_message);
    }

}
