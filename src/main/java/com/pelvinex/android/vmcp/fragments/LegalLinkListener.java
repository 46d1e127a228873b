/*
 * Maps anchor identifiers tapped in the verify prompt's message to legal document types and
 * forwards them to the host activity. "terms" maps to terms and conditions and "privacy" to the
 * privacy policy. Any other string, including null, matches neither branch and is ignored.
 */
package com.pelvinex.android.vmcp.fragments;

import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;

class LegalLinkListener implements HtmlAnchorUtil.IHtmlAnchor {
    final ManagePhoneNumberFragment fragment;

    LegalLinkListener(ManagePhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHyperLinkClicked(String hyperLinkString) {
        if (TextUtils.equals("terms", hyperLinkString)) {
            fragment.mCallback.onLinkClickedOnManagePhoneNumberScreen(LegalInformationData.LegalType.TERMS_CONDITIONS);
        } else if (TextUtils.equals("privacy", hyperLinkString)) {
            fragment.mCallback.onLinkClickedOnManagePhoneNumberScreen(LegalInformationData.LegalType.PRIVACY_POLICY);
        }
    }
}
