/*
 * Runs the version 00 checks on parsed QR data, handing each check to an ErrorHandling helper that
 * collects QrError values in its qrErrors list. Tags 00 through 09 are checked in order, then the
 * tip and fee rules. The tag A and B checks run only when the helper's
 * tipFixedWithAmountOrPercentage flag is false and no indicator mismatch has been recorded. The
 * list returned is the helper's own field, not a copy.
 */
package com.pelvinex.mvisa.tlvparser.errorhandling;

import com.pelvinex.mvisa.ErrorHandling;
import com.pelvinex.mvisa.QrError;
import com.pelvinex.mvisa.tlvparser.QrCodeData;

import java.util.List;

public class ErrorHandlerVersion00 {
    /**
     * Assigned only in the constructor, so every validate call on the same handler works with the
     * same helper and the same qrErrors list.
     */
    private ErrorHandling tlvValidatorUtil;

    public ErrorHandlerVersion00() {
        tlvValidatorUtil = new ErrorHandling();
    }

    public List<QrError> validate(QrCodeData qrCodeData) {
        // Validate Tag 00
        tlvValidatorUtil.validateMerchantId(qrCodeData.getmVisaMerchantId());

        // Validate Tag 01
        tlvValidatorUtil.validateMerchantName(qrCodeData.getMerchantName());

        // Validate Tag 02
        tlvValidatorUtil.validateMCC(qrCodeData.getMerchantCategoryCode());

        // Validate Tag 03
        tlvValidatorUtil.validateCityName(qrCodeData.getCityName());

        // Validate Tag 04
        tlvValidatorUtil.validateCountryCode(qrCodeData.getCountryCode());

        // Validate Tag 05
        tlvValidatorUtil.validateCurrencyCode(qrCodeData.getCurrencyCode());

        // Validate Tag 06
        tlvValidatorUtil.validateTransactionAmount(qrCodeData.getTransactionAmount());

        // Validate Tag 07
        tlvValidatorUtil.validatePrimaryIdLength(qrCodeData.getPrimaryId());
        tlvValidatorUtil.validatePrimaryIdTagNotIncluded(qrCodeData.getPrimaryId());
        tlvValidatorUtil.validatePrimaryIDFormat(qrCodeData.getPrimaryId());

        // Validate Tag 08
        tlvValidatorUtil.validateSecondaryIdLength(qrCodeData.getSecondaryId());
        tlvValidatorUtil.validateSecondaryIdTagNotIncluded(qrCodeData.getSecondaryId());
        tlvValidatorUtil.validateSecondaryIDFormat(qrCodeData.getSecondaryId());

        // Validate Tag 09
        tlvValidatorUtil.validateTipAndFeeIndicator(qrCodeData.getTipAndFeeIndicator());

        // Validate Tag A and B
        tlvValidatorUtil.validateTagAAndBShouldNotBePopulatedIfTipIsFixed(qrCodeData.getTipAndFeeIndicator(),
                qrCodeData.getConvenienceFeeAmount(), qrCodeData.getConvenienceFeePercentage());

        // Validate that Tag 09 is included
        tlvValidatorUtil.validateTipTagIdNotIncluded(qrCodeData.getTipAndFeeIndicator());

        // Validate Tag AOrB
        if (!tlvValidatorUtil.tipFixedWithAmountOrPercentage) {
            // Runs only while the helper's tipFixedWithAmountOrPercentage flag is false, as read
            // after all the checks above have run.
            tlvValidatorUtil.validateTipTagIdPopulated(qrCodeData.getTipAndFeeIndicator(),
                    qrCodeData.getConvenienceFeeAmount(), qrCodeData.getConvenienceFeePercentage());

            // Validate Tag A
            if(!tlvValidatorUtil.qrErrors.contains(QrError.TIP_AND_FEE_INDICATOR_VALUE_DO_NOT_MATCH)) {
                // Reached only when qrErrors holds no TIP_AND_FEE_INDICATOR_VALUE_DO_NOT_MATCH so
                // far, including any recorded by the populated-indicator check just above, so that
                // check must stay before this test. Tag A then gets its length check, its value
                // check against the indicator, its format check and its presence check.
                tlvValidatorUtil.validateConvenienceFeeAmountLength(qrCodeData.getConvenienceFeeAmount());
                tlvValidatorUtil.validateConvenienceFeeAmountValue(qrCodeData.getTipAndFeeIndicator(),
                        qrCodeData.getConvenienceFeeAmount());
                tlvValidatorUtil.validateConvenienceFeeAmountFormat(qrCodeData.getConvenienceFeeAmount());
                // Tag A should not be included
                tlvValidatorUtil.validateTagIdAShouldNotBeIncluded(qrCodeData.getConvenienceFeeAmount());

                // Validate Tag B
                tlvValidatorUtil.validateConvenienceFeePercentageLength(qrCodeData.getConvenienceFeePercentage());
                // Tag B repeats the tag A sequence on the percentage, again checking the value
                // against the tip and fee indicator.
                tlvValidatorUtil.validateConvenienceFeePercentageValue(qrCodeData.getTipAndFeeIndicator(),
                        qrCodeData.getConvenienceFeePercentage());
                tlvValidatorUtil.validateConvenienceFeePercentageFormat(qrCodeData.getConvenienceFeePercentage());
                // Tag B should not be included
                tlvValidatorUtil.validateTagIdBShouldNotBeIncluded(qrCodeData.getConvenienceFeePercentage());
            }
        }
        // Returns the helper's qrErrors field itself, so the caller holds the same list the helper
        // writes to.
        return tlvValidatorUtil.qrErrors;
    }
}
