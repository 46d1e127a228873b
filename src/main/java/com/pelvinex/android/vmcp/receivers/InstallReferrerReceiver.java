/*
 * Reads the install referrer string from an incoming broadcast and pulls out the four UTM campaign
 * values. It sends them to Tag Manager as an install event plus custom dimensions. A missing value
 * is sent as an empty string.
 */
package com.pelvinex.android.vmcp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;

/**
 * Tracking utmSource, utmContent, utmCampaign and utmMedium info from advertisement referral url.
 */

public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String KEY_REFERRER = "referrer";
    private static final String KEY_UTM_SOURCE = "utm_source";
    private static final String KEY_UTM_CONTENT = "utm_content";
    private static final String KEY_UTM_CAMPAIGN = "utm_campaign";
    private static final String KEY_UTM_MEDIUM = "utm_medium";

    @Override
    public void onReceive(Context context, Intent intent) {

        String referralUrl = intent.getStringExtra(KEY_REFERRER);
        if (!StringUtils.isEmpty(referralUrl)) {

            // Example: "utm_source=news&utm_medium=email" yields source "news", medium "email",
            // and empty content and campaign. Values are not URL-decoded.
            String[] elements = referralUrl.split("&");

            String utmSource = findParamValue(KEY_UTM_SOURCE, elements);
            String utmContent = findParamValue(KEY_UTM_CONTENT, elements);
            String utmCampaign = findParamValue(KEY_UTM_CAMPAIGN, elements);
            String utmMedium = findParamValue(KEY_UTM_MEDIUM, elements);

            Log.d(InstallReferrerReceiver.class.getSimpleName(), " utmSource: " + utmSource + " utmContent: " + utmContent + " utmCampaign: " + utmCampaign + " utmMedium: " + utmMedium);

            // The event is pushed before the dimensions, and the deeplink flag is always "true".
            TagManagerHelper.pushEvent("Deeplink Referrer Install", new Object[0]);
            TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.INSTALL_CAMPAIGN_DLINK, Boolean.toString(true));
            TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.INSTALL_CAMPAIGN_SOURCE, utmSource);
            TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.INSTALL_CAMPAIGN_CONTENT, utmContent);
            TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.INSTALL_CAMPAIGN_CPG, utmCampaign);
            TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.INSTALL_CAMPAIGN_MEDIUM, utmMedium);
        }

    }

    /**
     * Scans elements in order and returns on the first element that contains the key anywhere, not
     * only as its name. If no element contains it, returns "".
     */
    private static String findParamValue(String param, String[] elements){
        for (String str: elements){
            if(str.contains(param)){
                // Only the text between the first and second "=" is kept, so "a=b=c" gives "b". An
                // element with no value, such as "utm_source", gives "".
                String[] pair = str.split("=");
                return pair.length > 1 ? pair[1] : "";
            }
        }
        return "";
    }
}
