/*
 * Parses a version 00 TLV string in which each tag is one character from 0-9, A or B, followed by
 * one length character and then that many value characters, and stores each value in a QrCodeData
 * field. A tag that is unknown or already seen, or a length that runs past the end of the string,
 * marks the data malformed and stops the scan. In that case the only error is
 * MALFORMED_UNRECOGNIZED_TAG. Well-formed data goes to ErrorHandlerVersion00, and the resulting
 * QrError list is also turned into integer codes for the response. parse consumes the tag list, so
 * each instance parses once.
 */
package com.pelvinex.mvisa.tlvparser.factory;

import com.pelvinex.mvisa.QrError;
import com.pelvinex.mvisa.tlvparser.QrCodeData;
import com.pelvinex.mvisa.tlvparser.QrCodeParserResponse;
import com.pelvinex.mvisa.tlvparser.errorhandling.ErrorHandlerVersion00;
import com.pelvinex.mvisa.tlvparser.utilities.TlvParserUtils;

import java.util.ArrayList;
import java.util.List;

public class TlvParserVersion00Impl implements TlvParser {
    /**
     * Holds the tags not yet seen; parse removes each tag as it reads it, which is how a repeated
     * tag gets rejected.
     */
    private List < Character > allowedTags;
    private String tlvString;
    private QrCodeData qrCodeData;
    private ErrorHandlerVersion00 tlvErrorHandler;
    private List < QrError > errorCodesWithDescription;
    private List < Integer > errorCodes;

    /**
     * Package-private, so code outside this package gets an instance through TlvParserFactory.
     */
    TlvParserVersion00Impl(String tlvString) {
        this.tlvString = tlvString;

        // prepare a list of tags supported in V00
        allowedTags = new ArrayList<Character>();
        allowedTags.add('0');
        allowedTags.add('1');
        allowedTags.add('2');
        allowedTags.add('3');
        allowedTags.add('4');
        allowedTags.add('5');
        allowedTags.add('6');
        allowedTags.add('7');
        allowedTags.add('8');
        allowedTags.add('9');
        allowedTags.add('A');
        allowedTags.add('B');

        qrCodeData = new QrCodeData();

        tlvErrorHandler = new ErrorHandlerVersion00();

    }

    @Override
    public QrCodeParserResponse parse() {
        QrCodeParserResponse response = new QrCodeParserResponse();

        // i always points at a tag character, and each pass consumes the tag, its length character
        // and its value. For example, a tag at index 0 with length 3 has its value at 2..4, and
        // the next tag is read at 5.
        for (int i = 0; i < tlvString.length(); i++) {
            Character tlvTag = tlvString.charAt(i);

            if (!allowedTags.contains(tlvTag)) {
                this.qrCodeData.setMalformedTlv(true);
                break;
            } else {
                // tlvTag is a Character, so remove(Object) drops the tag itself rather than the
                // element at an index.
                allowedTags.remove(tlvTag);
            }

            int tlvParamLength;
            // A tag in the last position has no length character, so -1 sends it down the
            // malformed path below.
            if (tlvString.length() > (i + 1)) {
                tlvParamLength = TlvParserUtils.getTlvParamLength(tlvString.charAt(i + 1));
            } else {
                tlvParamLength = -1;
            }

            // The value occupies indexes i+2 through i+1+length, so that last index must be below
            // the string's length. With a 6-character string and a tag at 0, length 4 fits (ending
            // at index 5) but length 5 does not.
            if (tlvParamLength == -1 || ((i + 1) + tlvParamLength >= tlvString.length())) {
                this.qrCodeData.setMalformedTlv(true);
                break;
            }

            String tlvValue = tlvString.substring(i + 2, i + 2 + tlvParamLength);

            QrCodeData qrCodeData = this.qrCodeData;
            switch (tlvTag) {
                case '0':
                    qrCodeData.setmVisaMerchantId(tlvValue);
                    break;
                case '1':
                    qrCodeData.setMerchantName(tlvValue);
                    break;
                case '2':
                    qrCodeData.setMerchantCategoryCode(tlvValue);
                    break;
                case '3':
                    qrCodeData.setCityName(tlvValue);
                    break;
                case '4':
                    qrCodeData.setCountryCode(tlvValue);
                    break;
                case '5':
                    qrCodeData.setCurrencyCode(tlvValue);
                    break;
                case '6':
                    qrCodeData.setTransactionAmount(tlvValue);
                    break;
                case '7':
                    qrCodeData.setPrimaryId(tlvValue);
                    // A primary ID starting with ? is marked mandatory. A two-character form such
                    // as ?5 or ?A also records a length: a digit is kept as is, and any other
                    // character is converted to its code point minus 55, so A gives 10 and B gives
                    // 11.
                    if (qrCodeData.getPrimaryId() != null && qrCodeData.getPrimaryId().startsWith("?")) {
                        this.qrCodeData.setPrimaryIdMandatory(true);
                        if (qrCodeData.getPrimaryId().length() == 2) {
                            try {
                                if (Integer.parseInt(qrCodeData.getPrimaryId().substring(1, 2)) <= 9) {
                                    this.qrCodeData.setPrimaryIdLength(qrCodeData.getPrimaryId().substring(1, 2));
                                }
                            } catch (NumberFormatException e) {
                                this.qrCodeData.setPrimaryIdLength(String.valueOf(qrCodeData.getPrimaryId().charAt(1) - 55));
                            }
                        }
                    }
                    break;
                case '8':
                    qrCodeData.setSecondaryId(tlvValue);
                    // The secondary ID follows the same ? convention as tag 7.
                    if (qrCodeData.getSecondaryId() != null && qrCodeData.getSecondaryId().startsWith("?")) {
                        this.qrCodeData.setSecondaryIdMandatory(true);
                        if (qrCodeData.getSecondaryId().length() == 2) {
                            try {
                                if (Integer.parseInt(qrCodeData.getSecondaryId().substring(1, 2)) <= 9) {
                                    this.qrCodeData.setSecondaryLength(qrCodeData.getSecondaryId().substring(1, 2));
                                }
                            } catch (NumberFormatException e) {
                                this.qrCodeData.setSecondaryLength(String.valueOf(qrCodeData.getSecondaryId().charAt(1) - 55));
                            }
                        }
                    }
                    break;
                case '9':
                    qrCodeData.setTipAndFeeIndicator(tlvValue);
                    break;
                case 'A':
                    qrCodeData.setConvenienceFeeAmount(tlvValue);
                    break;
                case 'B':
                    qrCodeData.setConvenienceFeePercentage(tlvValue);
                    break;
            }
            // Skips the length character and the value; the loop's own increment then lands on the
            // next tag.
            i = i + tlvParamLength + 1;
        }

        // On malformed input the handler is never called, so the response carries only
        // MALFORMED_UNRECOGNIZED_TAG alongside whatever fields were filled before the scan
        // stopped.
        if (this.qrCodeData.isMalformedTlv()) {

            //Add Error code
            errorCodesWithDescription = new ArrayList<QrError>();
            errorCodesWithDescription.add(QrError.MALFORMED_UNRECOGNIZED_TAG);
        } else {

            errorCodesWithDescription = tlvErrorHandler
                    .validate(this.qrCodeData);
        }

        errorCodes = toErrorCodes(errorCodesWithDescription);

        //Setting in the response
        response.setQrCodeError(errorCodes);
        response.setQrError(errorCodesWithDescription);
        response.setQrCodeData(this.qrCodeData);

        return response;
    }

    /**
     * It will remove the descriptions from error list coming out of TLV
     * validator and return back the list of error codes.
     */
    private static List < Integer > toErrorCodes(List < QrError > validateTLV) {
        // The result stays null only when the input list is null. Each code string must be
        // numeric, or Integer.parseInt throws NumberFormatException.
        List < Integer > errorCodes = null;

        if (validateTLV != null) {
            errorCodes = new ArrayList<Integer>();

            for (QrError qrError : validateTLV) {
                errorCodes.add(Integer.parseInt(qrError.code));
            }
        }
        return errorCodes;
    }

}
