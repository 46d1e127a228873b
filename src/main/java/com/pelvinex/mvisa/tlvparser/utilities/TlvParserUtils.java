/*
 * Maps the characters used to encode TLV lengths to numbers, and enriches an already parsed TLV
 * result map in place. The enrichment first derives a PAN from the merchant ID with
 * Utils.convertMerchantIdToPan. It then checks twelve sub-tags of the additional data template,
 * and each one holding "***" has its value set to null and a boolean flag set on the top-level
 * map. The map must already hold the parsed entries when constructResponseFromMapTlv is called,
 * because it only reads and adds to them.
 */
package com.pelvinex.mvisa.tlvparser.utilities;

import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.utilities.Utils;

import java.util.HashMap;

/**
 * Utility helpers supporting the TLV parsing and validation processes.
 */
public class TlvParserUtils {
    /**
     * A character's value is its index here: '0'–'9' give 0–9, 'A'–'Z' give 10–35, and ' ' through
     * ':' give 36–44, so the largest length one character can express is 44.
     */
    public static final char[] ALPHANUMERIC_CHARS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
            'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
            'Y', 'Z', ' ', '$', '%', '*', '+', '-', '.', '/', ':'};

    /**
     * Returns the numeric position of the provided character inside the alphanumeric character set used for TLV lengths.
     *
     * @param length One of the permitted alphanumeric characters.
     * @return The index of {@code length} or -1 when the character is not supported.
     */
    public static int getTlvParamLength(final char length) {
        // This is a linear, case-sensitive scan, so lowercase 'a' is not found. Every character in
        // the table is distinct, so the first match is the only match.
        for (int i = 0; i < ALPHANUMERIC_CHARS.length; i++) {
            if (ALPHANUMERIC_CHARS[i] == length) {
                return i;
            }
        }
        // Callers must treat -1 as an unsupported length character, not as a length.
        return -1;
    }

    /**
     * Augments the parsed response with scheme specific convenience fields (derived PAN, mandatory flags).
     *
     * @param mTlvResult Map containing the parsed TLV entries.
     * @return The enriched response map (same instance as {@code mTlvResult}).
     */
    public static HashMap<String, Object> constructResponseFromMapTlv(HashMap<String, Object> mTlvResult) {

        // The merchant ID is looked up only by its tagName key, not by its code. The null check
        // covers only this step: with a null map, getTagValue catches the failure and returns
        // null, so the method returns null.
        if (mTlvResult != null && mTlvResult.containsKey(QRCodeTag.MERCHANT_ID.tagName)) {
            String mid = (String) mTlvResult.get(QRCodeTag.MERCHANT_ID.tagName);
            // For example, MID "1234567890" (10 characters) gives 16 − 10 = 6 zeros: "123456" +
            // "000000" + "7890". A MID of six or fewer characters stores null under the PAN key.
            mTlvResult.put(QRCodeTag.MERCHANT_PAN.tagName, Utils.convertMerchantIdToPan(mid));
        }

        // Additional data field template
        HashMap<String, Object> additionalData = (HashMap<String, Object>) Utils.getTagValue(mTlvResult, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE);
        // getTagValue tries the sub-map's code key before its tagName key. If there is no
        // template, none of the is...Mandatory flags are written.
        if (additionalData != null) {

            // For Bill Id
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.BILL_ID) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.BILL_ID).equals("***")) {
                // The nested map belongs to mTlvResult, so callers see the "***" placeholder
                // replaced by null. The key stays in the map.
                additionalData.put(QRCodeTag.SubTag.BILL_ID.tagName, null);
                mTlvResult.put("isBillIdMandatory", true);
            } else {
                // False covers both an absent sub-tag and one with a real value.
                mTlvResult.put("isBillIdMandatory", false);
            }

            // For Mobile Number
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.MOBILE_NUMBER) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.MOBILE_NUMBER).equals("***")) {
                // This and each block below repeat the bill ID pattern for one more sub-tag,
                // writing to its own flag key.
                additionalData.put(QRCodeTag.SubTag.MOBILE_NUMBER.tagName, null);
                mTlvResult.put("isMobileNumberMandatory", true);
            }
            else {
                mTlvResult.put("isMobileNumberMandatory", false);
            }

            // For Store Id
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.STORE_ID) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.STORE_ID).equals("***")) {
                additionalData.put(QRCodeTag.SubTag.STORE_ID.tagName, null);
                mTlvResult.put("isStoreIdMandatory", true);
            } else {
                mTlvResult.put("isStoreIdMandatory", false);
            }

            // For Loyalty Number
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.LOYALTY_NUMBER) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.LOYALTY_NUMBER).equals("***")) {
                additionalData.put(QRCodeTag.SubTag.LOYALTY_NUMBER.tagName, null);
                mTlvResult.put("isLoyaltyNumberMandatory", true);
            } else {
                mTlvResult.put("isLoyaltyNumberMandatory", false);
            }

            // For Reference Id
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.REFERENCE_ID) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.REFERENCE_ID).equals("***")) {
                additionalData.put(QRCodeTag.SubTag.REFERENCE_ID.tagName, null);
                mTlvResult.put("isReferenceIdMandatory", true);
            } else {
                mTlvResult.put("isReferenceIdMandatory", false);
            }

            // For Consumer Id
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.CONSUMER_ID) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.CONSUMER_ID).equals("***")) {
                additionalData.put(QRCodeTag.SubTag.CONSUMER_ID.tagName, null);
                mTlvResult.put("isConsumerIdMandatory", true);
            } else {
                mTlvResult.put("isConsumerIdMandatory", false);
            }

            // For Terminal Id
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.TERMINAL_ID) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.TERMINAL_ID).equals("***")) {
                additionalData.put(QRCodeTag.SubTag.TERMINAL_ID.tagName, null);
                mTlvResult.put("isTerminalIdMandatory", true);
            } else {
                mTlvResult.put("isTerminalIdMandatory", false);
            }

            // For Purpose
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.PURPOSE) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.PURPOSE).equals("***")) {
                additionalData.put(QRCodeTag.SubTag.PURPOSE.tagName, null);
                mTlvResult.put("isPurposeMandatory", true);
            } else {
                mTlvResult.put("isPurposeMandatory", false);
            }

            // For Additional Information 1
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.ADD_DATA_MASTER_CARD_1) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.ADD_DATA_MASTER_CARD_1).equals("***")) {
                // The flag key names are string literals rather than tag names, so a consumer
                // reading them must match this exact spelling.
                additionalData.put(QRCodeTag.SubTag.ADD_DATA_MASTER_CARD_1.tagName, null);
                mTlvResult.put("isAddDataMasterCard1Mandatory", true);
            } else {
                mTlvResult.put("isAddDataMasterCard1Mandatory", false);
            }

            // For Additional Information 2
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.ADD_DATA_MASTER_CARD_2) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.ADD_DATA_MASTER_CARD_2).equals("***")) {
                additionalData.put(QRCodeTag.SubTag.ADD_DATA_MASTER_CARD_2.tagName, null);
                mTlvResult.put("isAddDataMasterCard2Mandatory", true);
            } else {
                mTlvResult.put("isAddDataMasterCard2Mandatory", false);
            }

            // For NPCI Additional Information 1
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.ADD_DATA_NPCI_1) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.ADD_DATA_NPCI_1).equals("***")) {
                additionalData.put(QRCodeTag.SubTag.ADD_DATA_NPCI_1.tagName, null);
                mTlvResult.put("isAddDataNpci1Mandatory", true);
            } else {
                mTlvResult.put("isAddDataNpci1Mandatory", false);
            }

            // For NPCI Additional Information 2
            if (Utils.getTagValue(additionalData, QRCodeTag.SubTag.ADD_DATA_NPCI_2) != null && Utils.getTagValue(additionalData, QRCodeTag.SubTag.ADD_DATA_NPCI_2).equals("***")) {
                // This is the last of the twelve checks. Their order does not matter, since each
                // block reads and writes only its own sub-tag and flag.
                additionalData.put(QRCodeTag.SubTag.ADD_DATA_NPCI_2.tagName, null);
                mTlvResult.put("isAddDataNpci2Mandatory", true);
            } else {
                mTlvResult.put("isAddDataNpci2Mandatory", false);
            }
        }
        // The same instance that was passed in is returned, now mutated, so callers may ignore the
        // return value or chain on it.
        return mTlvResult;
    }
}
