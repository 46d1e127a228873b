package com.pelvinex.android.common.analytics.eventbuilders;

public class RuntimePermissionEventBuilder extends BaseEventBuilder {

    /**
     * The strings are the actions sent: "Allow", "Deny" or "Never Ask Again".
     */
    public enum RuntimePermissionActionType {
        ALLOW("Allow"),
        DENY("Deny"),
        DENY_NEVER_ASK_AGAIN("Never Ask Again");

        private String value;

        RuntimePermissionActionType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * The strings are sent as the event label.
     */
    public enum RuntimePermissionType {
        DEVICE_DETAILS("Device Details"),
        LOCATOR("Locator"),
        RDC("RDC"),
        MLC_SETTINGS("MLC Settings"),
        MLC_APP_LAUNCH("MLC App Launch");

        private String value;

        RuntimePermissionType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * @param srcScreenName  Screen name on which the warning occurs regarding the runtime permission
     * @param actionType     Action type of the runtime permission.
     *                       Eg: Allow, Deny, Never Ask Again
     * @param permissionType Permission type of the runtime permission.
     *                       Eg: Device details, Locator, RDC
     */
    public RuntimePermissionEventBuilder(String srcScreenName, RuntimePermissionActionType actionType, RuntimePermissionType permissionType) {
        super(Categories.RUNTIME_PERMISSION.getValue(), actionType.getValue(), permissionType.getValue(), srcScreenName);
    }

    /**
     * Takes a free-form action string and puts the permission type before it, unlike the enum
     * overload. A null or empty action records "NA".
     */
    public RuntimePermissionEventBuilder(final String srcScreenName, final RuntimePermissionType permissionType, final String actionType) {
        super(Categories.RUNTIME_PERMISSION.getValue(), actionType, permissionType.getValue(), srcScreenName);
    }
}
