/*
 * Opens the legal screen when a link in the card-controls terms text is tapped, logging a link-tap
 * event first.
 */
package com.pelvinex.android.vdca.vctc;

import android.content.Intent;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.vmcp.activities.LegalActivity;

class TermsLinkListener implements HtmlAnchorUtil.IHtmlAnchor {
    final ManageCardFragment fragment;

    TermsLinkListener(ManageCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHyperLinkClicked(String linkId) {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.TERMS_AND_PRIVACY, ScreenName.CARD_CONTROLS.getGaScreenName());
        // The same screen opens whichever link id arrives. It starts on the terms tab and receives
        // both URLs from the fragment's bound strings.
        Intent intent = new Intent(fragment.getActivity(), LegalActivity.class);
        intent.putExtra("KEY_TAB_TO_LOAD", LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition());
        intent.putExtra("KEY_TNC_URL", fragment.strTermsAndConditionUrl);
        intent.putExtra("KEY_PRIVACY_URL", fragment.strPrivacyPolicyUrl);
        fragment.startActivity(intent);
        int sequenceLocal = ManageCardFragment.sequenceOffset + 41;
        ManageCardFragment.sequenceCounter = sequenceLocal % 128;
        if (sequenceLocal % 2 != 0) {

        }
    }
}
