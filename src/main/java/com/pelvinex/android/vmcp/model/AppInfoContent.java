/*
 * Builds the label and value rows shown on an app information screen. getAppInfoItemList takes
 * each label from LocaleUtils and each value from Build, fixed strings, the test-mode flag, or the
 * VmcpAppData singleton. getPrimaryEmail scans the stored contacts for the email row. The order of
 * the add calls is the order of the rows in the returned list.
 */
package com.pelvinex.android.vmcp.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Content for About Screenlet.
 */
public class AppInfoContent {
    /**
     * Create app-info list items.
     *
     * @return List of app-info list items.
     */
    public static List<AppInfoItem> getAppInfoItemList() {
        // Only the build-type values are read through this context; every label goes through
        // LocaleUtils.
        Context appContext = VmcpApplication.getContext();
        List<AppInfoItem> thisList = new ArrayList<>();
        // The version value joins a fixed string and the number 6 with a dot, giving text of the
        // form "X.6".
        thisList.add(new AppInfoItem(LocaleUtils.getLocalizedString(R.string.appinfo_version), String.format("%s.%s", "Missing_Release", Integer.valueOf(6))));
        thisList.add(new AppInfoItem(LocaleUtils.getLocalizedString(R.string.appinfo_device_model), Build.MODEL));
        thisList.add(new AppInfoItem(LocaleUtils.getLocalizedString(R.string.appinfo_os_version), Build.VERSION.RELEASE));
        // The email row is added only when a non-empty primary email exists and the session is
        // valid; otherwise the list has one row fewer. getPrimaryEmail is evaluated again for the
        // value.
        if(!TextUtils.isEmpty(getPrimaryEmail()) && VmcpAppData.getInstance().getUserSessionData().isValidSession()) {
            thisList.add(new AppInfoItem(LocaleUtils.getLocalizedString(R.string.appinfo_enrolled_email_address), getPrimaryEmail()));
        }
        // Utility.isTestMode picks which of the two build-type strings becomes the value.
        thisList.add(new AppInfoItem(LocaleUtils.getLocalizedString(R.string.appinfo_build_type), Utility.isTestMode() ? appContext.getString(R.string.build_type_debug) : appContext.getString(R.string.build_type_release)));
        // This row and the two that follow carry fixed literal values, so they do not change at
        // runtime.
        thisList.add(new AppInfoItem(LocaleUtils.getLocalizedString(R.string.appinfo_app_branch), "release-branch-rm-19.06.100"));
        thisList.add(new AppInfoItem(LocaleUtils.getLocalizedString(R.string.appinfo_app_git_hash), "3386030a51"));
        thisList.add(new AppInfoItem(LocaleUtils.getLocalizedString(R.string.appinfo_issuer_config_git_hash), "0341f404"));
        return thisList;
    }

    /**
     * Returns the primary email. Null if none available.
     *
     * @return primary email
     */
    private static String getPrimaryEmail() {
        // Takes the first contact flagged primary in the collection's iteration order; any later
        // primary contacts are ignored.
        java.util.Collection<Contact> emails = VmcpAppData.getInstance().getUserOwnedData().getEmails();
        for (Contact contact : emails) {
            if (contact.isPrimary()) {
                return contact.getContactValue();
            }
        }
        // Reached when the collection is empty or has no primary contact. TextUtils.isEmpty treats
        // this null as empty, so the caller skips the email row.
        return null;
    }

    /**
     * Contains Vmcp details.
     */
    public static class AppInfoItem {

        /**
         * Label text.
         */
        public final String label;

        /**
         * Value text.
         */
        public final String value;

        /**
         * Create app-info list item.
         *
         * @param theLabel String containing Label text.
         * @param theValue String containing Value text.
         */
        public AppInfoItem(String theLabel, String theValue) {
            this.label = theLabel;
            this.value = theValue;
        }

        /**
         * Only the value is returned, so anything that renders an item via toString shows the
         * value without its label.
         */
        @Override
        public String toString() {
            return value;
        }
    }
}
