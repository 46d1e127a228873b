/*
 * Groups the legal documents the app can show, giving each one string resource IDs for its link
 * and its tab title, plus its tab index.
 */
package com.pelvinex.android.common.rest.model.termsConditions;

import com.pelvinex.android.common.R;

public class LegalInformationData {


    /**
     * Class to hold all the data and the corresponding resource ID related
     * to displaying the actual strings and links.
     */
    public enum LegalType {

        /**
         * Tab positions run 0 to 2 in declaration order and so equal ordinal(); for example,
         * DISCLOSURES has position 2.
         */
        PRIVACY_POLICY(R.string.tc_privacy_policy, R.string.legal_privacy, 0),
        TERMS_CONDITIONS(R.string.tc_terms_and_conditions, R.string.legal_terms, 1),
        DISCLOSURES(R.string.tc_software_license, R.string.legal_disclosures, 2);

        /**
         * Holds a string resource ID such as R.string.tc_privacy_policy, not the text itself.
         */
        private int linkResource;
        private int tabTitle;
        private int tabPosition;

        LegalType(int linkResource, int tabTitle, int position) {

            this.linkResource = linkResource;
            this.tabTitle = tabTitle;
            this.tabPosition = position;

        }

        public final int getLinkResource() {
            return linkResource;
        }

        public final int getTabTitle() {
            return tabTitle;
        }

        public final int getTabPosition() {
            return tabPosition;
        }

    }
}
