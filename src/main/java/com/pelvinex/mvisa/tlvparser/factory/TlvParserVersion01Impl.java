/*
 * Parses a version-01 QR payload built from records of a two-digit tag, a two-digit length and a
 * value. The result is a QrCodeData object plus a string-keyed map, with validation errors
 * attached. parse walks the top-level records once and sends each tag by number to a setter and a
 * map key. For template tags (26–51, 62, 64, 80–99), parseSubTags re-parses the value with the
 * same record layout and writes into the same QrCodeData. Both loops accept each two-digit id at
 * most once, using a fresh id list from createTagIds. Any structural problem sets the shared
 * malformed flag, which replaces validation with a single MALFORMED_UNRECOGNIZED_TAG error.
 */
package com.pelvinex.mvisa.tlvparser.factory;

import com.pelvinex.mvisa.ErrorHandling;
import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.QrError;
import com.pelvinex.mvisa.tlvparser.QrCodeData;
import com.pelvinex.mvisa.tlvparser.QrCodeParserResponse;
import com.pelvinex.mvisa.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This TlvParserVersion01Impl contains the parsing logic of version 01 of the
 * QR code TLV. It implements {@link TlvParser}.
 */
public class TlvParserVersion01Impl implements TlvParser {

    /**
     * The raw input; parse reads it by index and also stores it on qrCodeData as the raw TLV.
     */
    private String tlvString;

    /**
     * Created once per instance and filled by both parse and parseSubTags; a second call to parse
     * writes into this same object, and nothing in this class resets its malformed flag.
     */
    private QrCodeData qrCodeData;

    /**
     * Returned in the response and passed to the validator. Values are Strings, or
     * HashMap<String,String> for templates (null when a template failed to parse). Keys come from
     * QRCodeTag.tagKey for named tags, and are "tag" plus the number for 26–51 and 65–99, e.g. tag
     * 27 gives "tag27".
     */
    private HashMap<String, Object> mVisaTLVMap;

    /**
     * Consulted only when parsing finished without setting the malformed flag.
     */
    private ErrorHandling tlvValidatorUtil;

    /**
     * Filled only by parse: the numeric errorCode of each QrError, in the same order as
     * errorCodesWithDescription.
     */
    private List<Integer> errorCodes;
    /**
     * Either the single malformed error or whatever the validator returned; assigned once per
     * parse call.
     */
    private List<QrError> errorCodesWithDescription;

    /**
     * Allocates the result containers once per instance; the createTagIds result here is discarded
     * because parse builds its own list. Nothing is parsed until parse is called.
     */
    TlvParserVersion01Impl(String tlv) {

        this.tlvString = tlv;
        this.createTagIds();
        this.qrCodeData = new QrCodeData();
        this.mVisaTLVMap = new HashMap<>();
        this.tlvValidatorUtil = new ErrorHandling();
    }

    /**
     * Reads records left to right from index 0: tag id at i..i+2, length at i+2..i+4, value at
     * i+4..i+4+length, so the next record starts at i+4+length. Example: "000201" gives tag "00",
     * length 2, value "01", and i moves from 0 to 6, ending the loop. Parsing stops at the first
     * bad record, but records already read stay set on qrCodeData and in the map.
     */
    @Override
    public QrCodeParserResponse parse() {

        QrCodeParserResponse response = new QrCodeParserResponse();
        // A fresh list of all 100 ids "00".."99" per call; ids are removed as they are seen, so a
        // repeated tag fails the contains check below.
        List<String> tagIds = createTagIds();
        int initPos = 0;
        int dataObjectLength = 0;

        int intTagId;
        // Holds the last tag id read; after the loop it decides whether the payload ended with tag
        // "63".
        String strTagId = null;
        this.qrCodeData.setRawTlv(tlvString);

        //Parse main QR Code TLV
        for (int i = initPos; i < this.tlvString.length(); ) {

            // Index errors from substring on a truncated tail and NumberFormatException from a
            // non-numeric length are both turned into the malformed flag by the catch at the end
            // of this block.
            try {

                // A lone trailing character makes this substring throw IndexOutOfBoundsException,
                // which is handled as malformed.
                strTagId = tlvString.substring(i, i + 2);
                if (tagIds.contains(strTagId)) {
                    // If the main tag id is found in master tag list we are removing it so the same will not be processed again.
                    // This also handles the scenario of multiple tags occurrence with same id.
                    tagIds.remove(strTagId);
                } else {
                    // An id that is not one of "00".."99", or one already consumed earlier in this
                    // payload, stops the parse.
                    this.qrCodeData.setMalformedTlv(true);
                    break;
                }

                // The length is two decimal characters; if fewer than four characters remain from
                // i, substring throws and the record is treated as malformed.
                if (this.tlvString.length() > i + 1)
                    dataObjectLength = Integer.parseInt(tlvString.substring(i + 2, i + 4));
                else dataObjectLength = -1;

                // The value occupies i+4 up to i+4+length, so it fits only when i+3+length is
                // below the total length. Example: at i=0 with length 02 the string needs at least
                // 6 characters; for "00020" (5 characters), 0+3+2=5 is not below 5, so it is
                // malformed. Zero-length values are rejected too.
                if (dataObjectLength == -1 || i + 3 + dataObjectLength >= this.tlvString.length() || dataObjectLength == 0) {
                    this.qrCodeData.setMalformedTlv(true);
                    break;
                }

                String value = tlvString.substring(i + 4, i + 4 + dataObjectLength);
                Integer intValue;
                // strTagId passed the id-list check, so it is two decimal digits and parses to a
                // number from 0 to 99.
                intTagId = Integer.parseInt(strTagId);
                // Tags 26–51 and 80–99 are folded to -1 so one case handles all of them as
                // templates.
                if ((intTagId >= 26 && intTagId <= 51) || (intTagId >= 80 && intTagId <= 99)) {
                    intValue = -1;
                } else {
                    intValue = intTagId;
                }

                // Each simple-tag case writes the value both to its QrCodeData setter and to the
                // map under QRCodeTag's tagKey; tags 65–79 only reach the setter here and get
                // their map entry after the switch.
                switch (intValue) {

                    case 0:
                        this.qrCodeData.setPayloadFormatIndicator(value);
                        this.mVisaTLVMap.put(QRCodeTag.PAYLOAD_FORMAT_INDICATOR.tagKey, value);
                        break;

                    case 1:
                        this.qrCodeData.setPointOfInitiation(value);
                        this.mVisaTLVMap.put(QRCodeTag.POINT_OF_INITIATION.tagKey, value);
                        break;

                    case 2:
                        this.qrCodeData.setmVisaMerchantId(value);
                        // Tag 02 also stores a value derived by Utils.convertMerchantIdToPan next
                        // to the raw id.
                        this.qrCodeData.setmVisaMerchantPan(Utils.convertMerchantIdToPan(value));
                        this.mVisaTLVMap.put(QRCodeTag.MERCHANT_ID.tagKey, value);
                        break;

                    case 3:
                        this.qrCodeData.setAliasId(value);
                        this.mVisaTLVMap.put(QRCodeTag.ALIAS_ID.tagKey, value);
                        break;

                    case 4:
                        this.qrCodeData.setMasterCardPan1(value);
                        this.mVisaTLVMap.put(QRCodeTag.MASTER_CARD_PAN_1.tagKey, value);
                        break;

                    case 5:
                        this.qrCodeData.setMasterCardPan2(value);
                        this.mVisaTLVMap.put(QRCodeTag.MASTER_CARD_PAN_2.tagKey, value);
                        break;

                    case 6:
                        this.qrCodeData.setNpciid1(value);
                        this.mVisaTLVMap.put(QRCodeTag.NPCIID1.tagKey, value);
                        break;

                    case 7:
                        this.qrCodeData.setNpciid2(value);
                        this.mVisaTLVMap.put(QRCodeTag.NPCIID2.tagKey, value);
                        break;

                    case 8:
                        this.qrCodeData.setTag08(value);
                        this.mVisaTLVMap.put(QRCodeTag.TAG_08.tagKey, value);
                        break;

                    case 9:
                        this.qrCodeData.setDiscover1(value);
                        this.mVisaTLVMap.put(QRCodeTag.DISCOVER_1.tagKey, value);
                        break;

                    case 10:
                        this.qrCodeData.setDiscover2(value);
                        this.mVisaTLVMap.put(QRCodeTag.DISCOVER_2.tagKey, value);
                        break;

                    case 11:
                        this.qrCodeData.setAmex1(value);
                        this.mVisaTLVMap.put(QRCodeTag.AMEX_1.tagKey, value);
                        break;

                    case 12:
                        this.qrCodeData.setAmex2(value);
                        this.mVisaTLVMap.put(QRCodeTag.AMEX_2.tagKey, value);
                        break;

                    case 13:
                        this.qrCodeData.setJcb1(value);
                        this.mVisaTLVMap.put(QRCodeTag.JCB_1.tagKey, value);
                        break;

                    case 14:
                        this.qrCodeData.setJcb2(value);
                        this.mVisaTLVMap.put(QRCodeTag.JCB_2.tagKey, value);
                        break;

                    case 15:
                        this.qrCodeData.setUnionPay1(value);
                        this.mVisaTLVMap.put(QRCodeTag.UNION_PAY_1.tagKey, value);
                        break;

                    case 16:
                        this.qrCodeData.setUnionPay2(value);
                        this.mVisaTLVMap.put(QRCodeTag.UNION_PAY_2.tagKey, value);
                        break;

                    case 17:
                        this.qrCodeData.setTag17(value);
                        this.mVisaTLVMap.put(QRCodeTag.TAG_17.tagKey, value);
                        break;

                    case 18:
                        this.qrCodeData.setTag18(value);
                        this.mVisaTLVMap.put(QRCodeTag.TAG_18.tagKey, value);
                        break;

                    case 19:
                        this.qrCodeData.setTag19(value);
                        this.mVisaTLVMap.put(QRCodeTag.TAG_19.tagKey, value);
                        break;

                    case 20:
                        this.qrCodeData.setTag20(value);
                        this.mVisaTLVMap.put(QRCodeTag.TAG_20.tagKey, value);
                        break;

                    case 21:
                        this.qrCodeData.setTag21(value);
                        this.mVisaTLVMap.put(QRCodeTag.TAG_21.tagKey, value);
                        break;

                    case 22:
                        this.qrCodeData.setTag22(value);
                        this.mVisaTLVMap.put(QRCodeTag.TAG_22.tagKey, value);
                        break;

                    case 23:
                        this.qrCodeData.setTag23(value);
                        this.mVisaTLVMap.put(QRCodeTag.TAG_23.tagKey, value);
                        break;

                    case 24:
                        this.qrCodeData.setTag24(value);
                        this.mVisaTLVMap.put(QRCodeTag.TAG_24.tagKey, value);
                        break;

                    case 25:
                        this.qrCodeData.setTag25(value);
                        this.mVisaTLVMap.put(QRCodeTag.TAG_25.tagKey, value);
                        break;

                    case -1:
                        // Same number as intTagId, parsed again from the same two-digit string.
                        Integer key = Integer.parseInt(strTagId);
                        // The template value is re-parsed with strTagId as the template id. A
                        // broken template yields null and sets the malformed flag, but the outer
                        // loop keeps going and the null is still stored below.
                        HashMap<String, String> map = parseSubTags(strTagId, value);

                        switch (key) {

                            case 26:
                                this.qrCodeData.setTag26(map);
                                break;

                            case 27:
                                this.qrCodeData.setTag27(map);
                                break;

                            case 28:
                                this.qrCodeData.setTag28(map);
                                break;

                            case 29:
                                this.qrCodeData.setTag29(map);
                                break;

                            case 30:
                                this.qrCodeData.setTag30(map);
                                break;

                            case 31:
                                this.qrCodeData.setTag31(map);
                                break;

                            case 32:
                                this.qrCodeData.setTag32(map);
                                break;

                            case 33:
                                this.qrCodeData.setTag33(map);
                                break;

                            case 34:
                                this.qrCodeData.setTag34(map);
                                break;

                            case 35:
                                this.qrCodeData.setTag35(map);
                                break;

                            case 36:
                                this.qrCodeData.setTag36(map);
                                break;

                            case 37:
                                this.qrCodeData.setTag37(map);
                                break;

                            case 38:
                                this.qrCodeData.setTag38(map);
                                break;

                            case 39:
                                this.qrCodeData.setTag39(map);
                                break;

                            case 40:
                                this.qrCodeData.setTag40(map);
                                break;

                            case 41:
                                this.qrCodeData.setTag41(map);
                                break;

                            case 42:
                                this.qrCodeData.setTag42(map);
                                break;

                            case 43:
                                this.qrCodeData.setTag43(map);
                                break;

                            case 44:
                                this.qrCodeData.setTag44(map);
                                break;

                            case 45:
                                this.qrCodeData.setTag45(map);
                                break;

                            case 46:
                                this.qrCodeData.setTag46(map);
                                break;

                            case 47:
                                this.qrCodeData.setTag47(map);
                                break;

                            case 48:
                                this.qrCodeData.setTag48(map);
                                break;

                            case 49:
                                this.qrCodeData.setTag49(map);
                                break;

                            case 50:
                                this.qrCodeData.setTag50(map);
                                break;

                            case 51:
                                this.qrCodeData.setTag51(map);
                                break;

                            case 80:
                                this.qrCodeData.setTag80(map);
                                break;

                            case 81:
                                this.qrCodeData.setTag81(map);
                                break;

                            case 82:
                                this.qrCodeData.setTag82(map);
                                break;

                            case 83:
                                this.qrCodeData.setTag83(map);
                                break;

                            case 84:
                                this.qrCodeData.setTag84(map);
                                break;

                            case 85:
                                this.qrCodeData.setTag85(map);
                                break;

                            case 86:
                                this.qrCodeData.setTag86(map);
                                break;

                            case 87:
                                this.qrCodeData.setTag87(map);
                                break;

                            case 88:
                                this.qrCodeData.setTag88(map);
                                break;

                            case 89:
                                this.qrCodeData.setTag89(map);
                                break;

                            case 90:
                                this.qrCodeData.setTag90(map);
                                break;

                            case 91:
                                this.qrCodeData.setTag91(map);
                                break;

                            case 92:
                                this.qrCodeData.setTag92(map);
                                break;

                            case 93:
                                this.qrCodeData.setTag93(map);
                                break;

                            case 94:
                                this.qrCodeData.setTag94(map);
                                break;

                            case 95:
                                this.qrCodeData.setTag95(map);
                                break;

                            case 96:
                                this.qrCodeData.setTag96(map);
                                break;

                            case 97:
                                this.qrCodeData.setTag97(map);
                                break;

                            case 98:
                                this.qrCodeData.setTag98(map);
                                break;

                            case 99:
                                this.qrCodeData.setTag99(map);
                                break;

                            // Not reached for ids folded to -1, since every id in 26–51 and 80–99
                            // has its own case above.
                            default:
                                break;

                        }
                        // Template results are keyed "tag" plus the number, e.g. tag 26 gives
                        // "tag26"; a null map from a failed template is stored the same way.
                        this.mVisaTLVMap.put("tag".concat(String.valueOf(key)), map);
                        break;

                    case 52:
                        this.qrCodeData.setMerchantCategoryCode(value);
                        this.mVisaTLVMap.put(QRCodeTag.MERCHANT_CATEGORY_CODE.tagKey, value);
                        break;

                    case 53:
                        this.qrCodeData.setCurrencyCode(value);
                        this.mVisaTLVMap.put(QRCodeTag.CURRENCY_CODE.tagKey, value);
                        break;

                    case 54:
                        this.qrCodeData.setTransactionAmount(value);
                        this.mVisaTLVMap.put(QRCodeTag.TRANSACTION_AMOUNT.tagKey, value);
                        break;

                    case 55:
                        this.qrCodeData.setTipAndFeeIndicator(value);
                        this.mVisaTLVMap.put(QRCodeTag.TIP_AND_FEE_INDICATOR.tagKey, value);
                        break;

                    case 56:
                        this.qrCodeData.setConvenienceFeeAmount(value);
                        this.mVisaTLVMap.put(QRCodeTag.CONVENIENCE_FEE_AMOUNT.tagKey, value);
                        break;

                    case 57:
                        this.qrCodeData.setConvenienceFeePercentage(value);
                        this.mVisaTLVMap.put(QRCodeTag.CONVENIENCE_FEE_PERCENTAGE.tagKey, value);
                        break;

                    case 58:
                        this.qrCodeData.setCountryCode(value);
                        this.mVisaTLVMap.put(QRCodeTag.COUNTRY_CODE.tagKey, value);
                        break;

                    case 59:
                        this.qrCodeData.setMerchantName(value);
                        this.mVisaTLVMap.put(QRCodeTag.MERCHANT_NAME.tagKey, value);
                        break;

                    case 60:
                        this.qrCodeData.setCityName(value);
                        this.mVisaTLVMap.put(QRCodeTag.CITY_NAME.tagKey, value);
                        break;

                    case 61:
                        this.qrCodeData.setPostalCode(value);
                        this.mVisaTLVMap.put(QRCodeTag.POSTAL_CODE.tagKey, value);
                        break;

                    case 62:
                        // Passing the ADDITIONAL_DATA_FIELD_TEMPLATE id makes parseSubTags also
                        // fill the individual qrCodeData fields and use named sub-keys.
                        HashMap<String, String> additionalDataFields = parseSubTags(QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE.tagId, value);
                        this.qrCodeData.setAdditionalDataFieldTemplate(additionalDataFields);
                        this.mVisaTLVMap.put(QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE.tagKey, additionalDataFields);
                        break;

                    case 63:
                        // The value is stored as read; the full tlvString is handed to the
                        // validator later.
                        this.qrCodeData.setCrc(value);
                        this.mVisaTLVMap.put(QRCodeTag.CRC.tagKey, value);
                        break;

                    case 64:
                        // In parseSubTags, sub-ids 00–02 of this template get named keys and any
                        // other sub-id keeps its two-digit id.
                        HashMap<String, String> merchantLanguageFields = parseSubTags(QRCodeTag.MERCHANT_INFORMATION_LANGUAGE_TEMPLATE.tagId, value);
                        this.qrCodeData.setMerchantInformationLanguageTemplate(merchantLanguageFields);
                        this.mVisaTLVMap.put(QRCodeTag.MERCHANT_INFORMATION_LANGUAGE_TEMPLATE.tagKey, merchantLanguageFields);
                        break;

                    case 65:
                        // Tags 65–79 get no map entry inside their case; the check after the
                        // switch adds it.
                        this.qrCodeData.setTag65(value);
                        break;

                    case 66:
                        this.qrCodeData.setTag66(value);
                        break;

                    case 67:
                        this.qrCodeData.setTag67(value);
                        break;

                    case 68:
                        this.qrCodeData.setTag68(value);
                        break;

                    case 69:
                        this.qrCodeData.setTag69(value);
                        break;

                    case 70:
                        this.qrCodeData.setTag70(value);
                        break;

                    case 71:
                        this.qrCodeData.setTag71(value);
                        break;

                    case 72:
                        this.qrCodeData.setTag72(value);
                        break;

                    case 73:
                        this.qrCodeData.setTag73(value);
                        break;

                    case 74:
                        this.qrCodeData.setTag74(value);
                        break;

                    case 75:
                        this.qrCodeData.setTag75(value);
                        break;

                    case 76:
                        this.qrCodeData.setTag76(value);
                        break;

                    case 77:
                        this.qrCodeData.setTag77(value);
                        break;

                    case 78:
                        this.qrCodeData.setTag78(value);
                        break;

                    case 79:
                        this.qrCodeData.setTag79(value);
                        break;

                    // Not reached: every id from 0 to 99 either has its own case or is folded to
                    // -1.
                    default:
                        break;
                }
                // Example: tag 70 with value "AB" adds the entry "tag70" mapped to "AB".
                if (intTagId > 64 && intTagId < 80)
                    this.mVisaTLVMap.put("tag".concat(String.valueOf(intTagId)), value);

                // Together these two steps skip 2 id characters, 2 length characters and the
                // value: i + 3 + length + 1 = i + 4 + length.
                i += 3;
                i = i + dataObjectLength + 1;
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                // Stops at the first exception; fields set by earlier records remain on qrCodeData
                // and in the map.
                this.qrCodeData.setMalformedTlv(true);
                break;
            }
        }

        // The last processed tag must be "63", so any record after it, or an early break on
        // another tag, marks the payload malformed. An empty input never enters the loop, leaves
        // strTagId null and skips this check, so it goes straight to the validator.
        if (strTagId != null && !strTagId.equals("63"))
            this.qrCodeData.setMalformedTlv(true);

        //Error validation logic for main tags
        if (this.qrCodeData.isMalformedTlv()) {

            // A malformed payload reports only this one error; the validator is not run, so no
            // other errors are listed.
            errorCodesWithDescription = new ArrayList<>();
            errorCodesWithDescription.add(QrError.MALFORMED_UNRECOGNIZED_TAG);
        } else {
            // Reached only after a parse that left the malformed flag unset; receives the raw
            // string and the map built above.
            errorCodesWithDescription = tlvValidatorUtil.validateTlvVersion01(tlvString, mVisaTLVMap);
        }
        // If the validator returned null, errorCodes is null as well.
        errorCodes = toErrorCodes(errorCodesWithDescription);
        response.setQrCodeError(errorCodes);
        response.setQrError(errorCodesWithDescription);
        response.setQrCodeData(this.qrCodeData);
        // The response holds the instance's own qrCodeData and map objects, not separate ones.
        response.setQrCodeDataMap(this.mVisaTLVMap);
        return response;
    }

    // Converts List<QrError> to List<Integer>
    private static List<Integer> toErrorCodes(List<QrError> qrErrorList) {
        // Returns null for null input and an empty list for an empty one. Each errorCode string
        // must parse as an int, otherwise parseInt throws NumberFormatException, which is not
        // caught here.
        List<Integer> errorCodes = null;
        if (qrErrorList != null) {
            errorCodes = new ArrayList<>();
            for (QrError qrCodeError : qrErrorList) {
                errorCodes.add(Integer.parseInt(qrCodeError.errorCode));
            }
        }
        return errorCodes;
    }

    //Sub tag parsing logic
    private HashMap<String, String> parseSubTags(String id, String data) {

        // Parses a template value with the same record layout as parse and returns a map from
        // sub-id to value. If any sub-record is bad it returns null and sets qrCodeData's
        // malformed flag, so parse reports MALFORMED_UNRECOGNIZED_TAG. Example: data "0103ABC"
        // reads sub-id "01", length 3, value "ABC", and i moves from 0 to 7.
        HashMap<String, String> map = new HashMap<>();
        // Built fresh per template, so a sub-id may repeat across different templates but not
        // within one.
        List<String> subTagIds = createTagIds();
        int initPos = 0;
        int valueLen;

        for (int i = initPos; i < data.length(); ) {

            try {

                String tagId = data.substring(i, i + 2);
                if (subTagIds.contains(tagId)) {
                    // If the tag is found in master tag list we are removing it so the same will not be processed again.
                    // This also handles the scenario of multiple tags occurrence with same id.
                    subTagIds.remove(tagId);
                } else {
                    // Discarding the map also drops entries put for earlier sub-records, but
                    // qrCodeData fields already set from them remain.
                    this.qrCodeData.setMalformedTlv(true);
                    map = null; //We are returning a null map for a malformed template.
                    break;
                }

                // As in parse, fewer than four remaining characters make this substring throw,
                // which the catch turns into a null result.
                if (data.length() > i + 1)
                    valueLen = Integer.parseInt(data.substring(i + 2, i + 4));
                else valueLen = -1;

                // Same bound as in parse: the value must end at or before data.length(), and zero
                // lengths are rejected.
                if (valueLen == -1 || i + 3 + valueLen >= data.length() || valueLen == 0) {
                    this.qrCodeData.setMalformedTlv(true);
                    map = null;
                    break;
                }

                String value = data.substring(i + 4, i + 4 + valueLen);

                // id is the template id chosen by parse. For template 62 this branch fills
                // qrCodeData fields for sub-ids 01–22 and then renames the map key.
                if (QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE.tagId.equals(id)) {

                    // tagId passed the id-list check, so parseInt yields 0 to 99; sub-ids 00 and
                    // 23–99 set no field.
                    switch (Integer.parseInt(tagId)) {

                        case 1:
                            this.qrCodeData.setBillId(value);
                            break;
                        case 2:
                            this.qrCodeData.setMobileNumber(value);
                            break;
                        case 3:
                            this.qrCodeData.setStoreId(value);
                            break;
                        case 4:
                            this.qrCodeData.setLoyaltyNumber(value);
                            break;
                        case 5:
                            this.qrCodeData.setReferenceId(value);
                            break;
                        case 6:
                            this.qrCodeData.setConsumerId(value);
                            break;
                        case 7:
                            this.qrCodeData.setTerminalId(value);
                            break;
                        case 8:
                            this.qrCodeData.setPurpose(value);
                            break;
                        case 9:
                            this.qrCodeData.setAdditionalConsumerDataRequest(value);
                            break;
                        case 10:
                            this.qrCodeData.setTagSixtyTwo10(value);
                            break;
                        case 11:
                            this.qrCodeData.setAddDataMasterCard1(value);
                            break;
                        case 12:
                            this.qrCodeData.setAddDataMasterCard2(value);
                            break;
                        case 13:
                            this.qrCodeData.setAddDataNpci1(value);
                            break;
                        case 14:
                            this.qrCodeData.setAddDataNpci2(value);
                            break;
                        case 15:
                            this.qrCodeData.setTagSixtyTwo15(value);
                            break;
                        case 16:
                            this.qrCodeData.setTagSixtyTwo16(value);
                            break;
                        case 17:
                            this.qrCodeData.setTagSixtyTwo17(value);
                            break;
                        case 18:
                            this.qrCodeData.setTagSixtyTwo18(value);
                            break;
                        case 19:
                            this.qrCodeData.setTagSixtyTwo19(value);
                            break;
                        case 20:
                            this.qrCodeData.setTagSixtyTwo20(value);
                            break;
                        case 21:
                            this.qrCodeData.setTagSixtyTwo21(value);
                            break;
                        case 22:
                            this.qrCodeData.setTagSixtyTwo22(value);
                            break;
                        default:
                            break;
                    }

                    // Renames sub-ids 01–09 and 11–14 to QRCodeTag.SubTag keys; 00, 10 and 15–99
                    // keep their two-digit id, e.g. "10" stays "10" even though it set a field
                    // above.
                    switch (Integer.parseInt(tagId)) {

                        case 1:
                            tagId = QRCodeTag.SubTag.BILL_ID.subTagKey;
                            break;
                        case 2:
                            tagId = QRCodeTag.SubTag.MOBILE_NUMBER.subTagKey;
                            break;
                        case 3:
                            tagId = QRCodeTag.SubTag.STORE_ID.subTagKey;
                            break;
                        case 4:
                            tagId = QRCodeTag.SubTag.LOYALTY_NUMBER.subTagKey;
                            break;
                        case 5:
                            tagId = QRCodeTag.SubTag.REFERENCE_ID.subTagKey;
                            break;
                        case 6:
                            tagId = QRCodeTag.SubTag.CONSUMER_ID.subTagKey;
                            break;
                        case 7:
                            tagId = QRCodeTag.SubTag.TERMINAL_ID.subTagKey;
                            break;
                        case 8:
                            tagId = QRCodeTag.SubTag.PURPOSE.subTagKey;
                            break;
                        case 9:
                            tagId = QRCodeTag.SubTag.ADDITIONAL_CONSUMER_DATA_REQUEST.subTagKey;
                            break;
                        case 11:
                            tagId = QRCodeTag.SubTag.ADD_DATA_MASTER_CARD_1.subTagKey;
                            break;
                        case 12:
                            tagId = QRCodeTag.SubTag.ADD_DATA_MASTER_CARD_2.subTagKey;
                            break;
                        case 13:
                            tagId = QRCodeTag.SubTag.ADD_DATA_NPCI_1.subTagKey;
                            break;
                        case 14:
                            tagId = QRCodeTag.SubTag.ADD_DATA_NPCI_2.subTagKey;
                            break;
                    }
                    // Stored under the renamed key when one applied, otherwise under the raw
                    // two-digit sub-id.
                    map.put(tagId, value);

                } else if (QRCodeTag.MERCHANT_INFORMATION_LANGUAGE_TEMPLATE.tagId.equals(id)) {

                    // Only sub-ids 00, 01 and 02 are renamed for the language template; any other
                    // sub-id keeps its raw id as the key.
                    switch (Integer.parseInt(tagId)) {

                        case 0:
                            tagId = QRCodeTag.SubTag.LANGUAGE_PREFERENCE.subTagKey;
                            break;
                        case 1:
                            tagId = QRCodeTag.SubTag.MERCHANT_NAME_ALTERNATE_LANGUAGE.subTagKey;
                            break;
                        case 2:
                            tagId = QRCodeTag.SubTag.MERCHANT_CITY_ALTERNATE_LANGUAGE.subTagKey;
                            break;
                    }
                    map.put(tagId, value);

                } else {
                    // Any other template keeps raw two-digit sub-ids as keys and sets no
                    // qrCodeData fields.
                    map.put(tagId, value);
                }

                // Advances to i + 4 + valueLen, the start of the next sub-record.
                i += 3;
                i = i + valueLen + 1;
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                // A truncated or non-numeric sub-record discards the whole map and flags the
                // payload, exactly like the checks above.
                this.qrCodeData.setMalformedTlv(true);
                map = null;
                break;
            }
        }
        // Non-null only when every sub-record parsed; an empty data string never enters the loop
        // and returns an empty map.
        return map;
    }

    /**
     * Builds a new mutable list of the 100 two-character ids "00" to "99" in order. Callers remove
     * entries from it as ids are seen, so each call must return its own list. Zero-padding the
     * first ten gives "00".."09", which match the two-character substrings compared against this
     * list.
     */
    private static List<String> createTagIds() {

        List<String> tagIds = new ArrayList<String>();

        for (int i = 0; i <= 9; i++) {
            tagIds.add("0".concat(String.valueOf(i)));
        }

        for (int i = 10; i <= 99; i++) {
            tagIds.add(String.valueOf(i));
        }

        return tagIds;
    }
}
