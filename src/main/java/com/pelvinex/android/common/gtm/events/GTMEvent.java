package com.pelvinex.android.common.gtm.events;

import android.text.TextUtils;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * GTM Event Base for creation of various different events
 */

public class GTMEvent {

    /**
     * Flat list of alternating entries. Each push adds exactly two, so even indices hold keys and
     * odd indices hold values.
     */
    private List<String> keyValueList = new ArrayList<>();

    public GTMEvent() {
        // Every event starts with device id, user GUID and country, in that order, before any
        // caller variables.
        this.pushVariable(GTM.CustomDimensions.DEVICE_ID, Utility.emptyToNull(RememberedData.getDdtDeviceId()));
        // Uses the session user's GUID if it is non-empty, then the remembered app device user id,
        // otherwise null.
        this.pushVariable(GTM.CustomDimensions.USER_GUID, !TextUtils.isEmpty(VmcpAppData.getInstance().getUserOwnedData().getUserGuid())
                ? VmcpAppData.getInstance().getUserOwnedData().getUserGuid() : !TextUtils.isEmpty(RememberedData.getAppDeviceUserId())
                ? RememberedData.getAppDeviceUserId() : null);
        // Country comes from the device locale, not from any account data.
        this.pushVariable(GTM.CustomDimensions.COUNTRY, CommonModuleManager.getContext().getResources().getConfiguration().locale.getCountry());
    }

    /**
     * This is the form in which data layer entry for the pair of key & value should look like
     *
     * @param key   key for the pair
     * @param value value for the pair
     */
    public void pushVariable(GTM.EventInfo key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Tag Manager data layer key cannot be null");
        }
        keyValueList.add(key.getVariableName());
        // EventInfo values go through nullToEmpty, while custom dimension values below go through
        // emptyToNull.
        keyValueList.add(Utility.nullToEmpty(value));
    }

    /**
     * This is the form in which data layer entry for the pair of key & value should look like
     *
     * @param key   key for the pair
     * @param value value for the pair
     * @param nonNull indicate if value can't be null.
     */
    public void pushVariable(GTM.EventInfo key, String value, boolean nonNull) {
        if (key == null) {
            throw new IllegalArgumentException("Tag Manager data layer key cannot be null");
        }
        // Null and empty values are both rejected before anything is added, so a failed check
        // leaves the list unchanged.
        if (nonNull && TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Tag Manager data layer value cannot be blank for " + key);
        }
        keyValueList.add(key.getVariableName());
        keyValueList.add(Utility.nullToEmpty(value));
    }

    /**
     * This is the form in which data layer entry for custom dimension should look like
     *
     * @param key   key for the pair
     * @param value value for the pair
     */
    public void pushVariable(GTM.CustomDimensions key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Tag Manager data layer key cannot be null");
        }
        keyValueList.add(key.getName());
        keyValueList.add(Utility.emptyToNull(value));
    }


    /**
     * Returns a new array of the key/value entries in push order.
     */
    public Object[] transformToDataLayerMap() {
        return keyValueList.toArray();
    }


}
