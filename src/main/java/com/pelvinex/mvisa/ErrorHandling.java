/*
 * Runs the version 01 checks over a QR payload already parsed into a map of tag values. It calls
 * the validators inherited from TlvValidatorUtil one after another, and each adds its findings to
 * the inherited qrErrors list, which is then returned. Every value is fetched through
 * Utils.getTagValue by a QRCodeTag constant and cast to the type its validator takes. The
 * convenience fee checks depend on inherited state and on errors already in the list, so the order
 * of the calls matters.
 */
package com.pelvinex.mvisa;

import com.pelvinex.mvisa.utilities.TlvValidatorUtil;
import com.pelvinex.mvisa.utilities.Utils;

import java.util.HashMap;
import java.util.List;

public class ErrorHandling extends TlvValidatorUtil {

    @Override
    public List<QrError> validateTlvVersion01(String expectedCrc, HashMap<String, Object> hashMap) {
        try {
            validateMerchantId((String) Utils.getTagValue(hashMap, QRCodeTag.MERCHANT_ID));
            validateMerchantName((String) Utils.getTagValue(hashMap, QRCodeTag.MERCHANT_NAME));
            validateMCC((String) Utils.getTagValue(hashMap, QRCodeTag.MERCHANT_CATEGORY_CODE));
            validateCityName((String) Utils.getTagValue(hashMap, QRCodeTag.CITY_NAME));
            validateCountryCode((String) Utils.getTagValue(hashMap, QRCodeTag.COUNTRY_CODE));
            validateCurrencyCode((String) Utils.getTagValue(hashMap, QRCodeTag.CURRENCY_CODE));
            validateTransactionAmount((String) Utils.getTagValue(hashMap, QRCodeTag.TRANSACTION_AMOUNT));
            validateTipAndFeeIndicator((String) Utils.getTagValue(hashMap, QRCodeTag.TIP_AND_FEE_INDICATOR));
            validateTagAAndBShouldNotBePopulatedIfTipIsFixed((String) Utils.getTagValue(hashMap, QRCodeTag.TIP_AND_FEE_INDICATOR),
                    (String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT),
                    (String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE));
            validateTipTagIdNotIncluded((String)  Utils.getTagValue(hashMap, QRCodeTag.TIP_AND_FEE_INDICATOR));
            // The fee amount and percentage checks run only while the inherited
            // tipFixedWithAmountOrPercentage flag is false, and the flag is read only after the
            // three tip checks above have run.
            if (!tipFixedWithAmountOrPercentage) {
                validateTipTagIdPopulated((String) Utils.getTagValue(hashMap, QRCodeTag.TIP_AND_FEE_INDICATOR),
                        (String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT),
                        (String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE));
                // contains scans the whole list, so a TIP_AND_FEE_INDICATOR_VALUE_DO_NOT_MATCH
                // entry already present for any reason skips all eight fee checks below, both the
                // amount and the percentage ones.
                if (!qrErrors.contains(QrError.TIP_AND_FEE_INDICATOR_VALUE_DO_NOT_MATCH)) {
                    validateConvenienceFeeAmountLength((String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT));
                    validateConvenienceFeeAmountValue((String) Utils.getTagValue(hashMap, QRCodeTag.TIP_AND_FEE_INDICATOR), (String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT));
                    validateConvenienceFeeAmountFormat((String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT));
                    validateTagIdAShouldNotBeIncluded((String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT));
                    validateConvenienceFeePercentageLength((String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE));
                    validateConvenienceFeePercentageValue((String) Utils.getTagValue(hashMap, QRCodeTag.TIP_AND_FEE_INDICATOR), (String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE));
                    validateConvenienceFeePercentageFormat((String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE));
                    validateTagIdBShouldNotBeIncluded((String) Utils.getTagValue(hashMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE));
                }
            }
            validatePostalCode((String) Utils.getTagValue(hashMap, QRCodeTag.POSTAL_CODE));
            validatePayLoadFormatIndicator((String) Utils.getTagValue(hashMap, QRCodeTag.PAYLOAD_FORMAT_INDICATOR));
            // Tag 62 holds nested sub-tags, so its value is cast to a raw HashMap; a parsed value
            // of any other type makes the cast throw, and the catch below ends the run.
            validateAdditionalDataField((HashMap) Utils.getTagValue(hashMap, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE));
            validateAdditionalFieldMaxSize((HashMap) Utils.getTagValue(hashMap, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE));
            validateMerchantLanguageTemplate((HashMap)Utils.getTagValue(hashMap, QRCodeTag.MERCHANT_INFORMATION_LANGUAGE_TEMPLATE));
            validateMerchantInformationTemplate(hashMap);
            // A null expectedCrc skips the tag 63 comparison entirely, and nothing is added for
            // it.
            if (expectedCrc != null) {
                validateCRC(expectedCrc, (String) Utils.getTagValue(hashMap, QRCodeTag.CRC));
            }
        } catch (Exception e) {
            qrErrors.add(QrError.MALFORMED_UNRECOGNIZED_TAG);
            e.printStackTrace();
        }
        return qrErrors;
    }


}
