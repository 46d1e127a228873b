/*
 * Checks the fields of a parsed tag-length-value QR payload one rule at a time and records each
 * broken rule as a QrError in the shared qrErrors list instead of throwing. Callers pass single
 * field strings or nested tag maps. Null usually means the tag is absent and empty means it is
 * present with no value, and most checks treat the two differently. Each error enters the list at
 * most once, and the list is never cleared, so results build up across every call on one instance
 * until getQrError hands the list back. Only validateMerchantId also returns a verdict;
 * validateTagAAndBShouldNotBePopulatedIfTipIsFixed also sets a public flag.
 */
package com.pelvinex.mvisa.utilities;

import com.pelvinex.mvisa.CurrencyEnum;
import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.QrError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class TlvValidatorUtil {

    /**
     * Two-letter country codes from the JDK's Locale. Matching is exact and case-sensitive, so
     * "US" passes validateCountryCode and "us" does not.
     */
    private final List<String> countryCodes = Arrays.asList(Locale.getISOCountries());
    /**
     * Shared sink for every validator below. Each add is guarded by a contains check, a linear
     * scan, so duplicates never appear and the order is that of first detection.
     */
    public List<QrError> qrErrors = null;
    /**
     * Declared for subclasses, which receive the raw data and a map of parsed tags and return a
     * list of errors; the code shown never calls it.
     */
    public abstract List<QrError> validateTlvVersion01(String data,HashMap<String, Object> hashMap);
    /**
     * The -1 that String.indexOf returns when the character is not found.
     */
    private static final int NO_DECIMAL = -1;
    /**
     * Set to true only by validateTagAAndBShouldNotBePopulatedIfTipIsFixed and never reset here,
     * so it stays true for the rest of the instance's life.
     */
    public boolean tipFixedWithAmountOrPercentage = false;

    /**
     * Each instance starts with its own empty error list.
     */
    public TlvValidatorUtil()
    {
        qrErrors = new ArrayList<QrError>();
    }

     /**
      * Whitespace is stripped, then four checks run: first digit 4, length 8 to 16, numeric via
      * Long.parseLong, and a Luhn check on the value from Utils.convertMerchantIdToPan. Each
      * failing check adds its error. A null id skips everything and returns true. Example: "4123
      * 4567" becomes "41234567", which has a leading 4, eight digits and parses, so the Luhn
      * result alone decides the outcome.
      */
     public boolean validateMerchantId(String merchantId) {

         boolean isValidPrimaryAccountNumber = false;
         String primaryAccountNumber = null;
         if (merchantId != null)
         {
             // Whitespace is removed before conversion and every later check, so "4000 1234" is
             // judged as "40001234".
             merchantId = merchantId.replaceAll("\\s+","");
             primaryAccountNumber = Utils.convertMerchantIdToPan(merchantId);
         }
         // The id is assumed valid until a check below fails.
         isValidPrimaryAccountNumber = true;

         if (merchantId != null)
         {
             // An empty id skips the first-digit test but still fails the length test, since 0 is
             // under 8.
             if (!merchantId.isEmpty() && merchantId.charAt(0) !=  '4')
             {
                 if (!qrErrors.contains(QrError.FIRST_DIGIT_MERCHANT_ID_SHOULD_BE_FOUR))
                     qrErrors.add(QrError.FIRST_DIGIT_MERCHANT_ID_SHOULD_BE_FOUR);
                 isValidPrimaryAccountNumber = false;
             }
            // The bounds are inclusive: 8 and 16 digits pass, 7 and 17 fail.
            if (merchantId.trim().length() < 8 || merchantId.length() > 16) {
                if (!qrErrors.contains(QrError.MERCHANT_ID_INVALID_LENGTH)) {
                    qrErrors.add(QrError.MERCHANT_ID_INVALID_LENGTH);
                }
                isValidPrimaryAccountNumber = false;

            }
             try {
                 // The value is parsed only for its exception. Anything with letters or more than
                 // 19 digits fails here.
                 Long.parseLong(merchantId);
             }catch (NumberFormatException ex)
             {
                 if (!qrErrors.contains(QrError.MERCHANT_ID_INVALID_FORMAT))
                     qrErrors.add(QrError.MERCHANT_ID_INVALID_FORMAT);
                 ex.printStackTrace();
                 isValidPrimaryAccountNumber = false;
             }

             // A Luhn failure, or a null from the conversion, returns false right away. Errors
             // already added by earlier checks stay in the list.
             if(primaryAccountNumber==null || !Utils.luhnsCheck(primaryAccountNumber))
             {
                 if (!qrErrors.contains(QrError.INVALID_CHECK_DIGIT_MERCHANT_ID))
                     qrErrors.add(QrError.INVALID_CHECK_DIGIT_MERCHANT_ID);
                 return false;

             }
         }
        return isValidPrimaryAccountNumber;
    }


    /**
     * Null adds MERCHANT_NAME_REQUIRED. A name longer than 25 characters, or one made only of
     * whitespace, adds INVALID_LENGTH. Length is counted before trimming, so padding counts toward
     * the 25.
     */
    public void validateMerchantName(String merchantName) {
        if (merchantName==null)
        {
            if (!qrErrors.contains(QrError.MERCHANT_NAME_REQUIRED))
                qrErrors.add(QrError.MERCHANT_NAME_REQUIRED);
        }
        else if (merchantName.length() > 25 || merchantName.trim().isEmpty()) {
            if (!qrErrors.contains(QrError.MERCHANT_NAME_INVALID_LENGTH))
                qrErrors.add(QrError.MERCHANT_NAME_INVALID_LENGTH);

        }

    }

    /**
     * The code must parse as an int and be exactly four characters long. A non-numeric code and a
     * code of the wrong length report the same INVALID_LENGTH error. For example "5411" passes,
     * "541" fails the length test, and "54a1" fails in the catch.
     */
    public void validateMCC(String mcc) {

         if (mcc==null)
         {
             if (!qrErrors.contains(QrError.MERCHANT_CATEGORY_CODE_REQUIRED))
                 qrErrors.add(QrError.MERCHANT_CATEGORY_CODE_REQUIRED);
         }
         else {
             try {
                 Integer.parseInt(mcc);
                 if (mcc.length() != 4) {
                     if (!qrErrors.contains(QrError.MERCHANT_CATEGORY_CODE_INVALID_LENGTH))
                         qrErrors.add(QrError.MERCHANT_CATEGORY_CODE_INVALID_LENGTH);

                 }
             } catch (NumberFormatException ex) {
                 if (!qrErrors.contains(QrError.MERCHANT_CATEGORY_CODE_INVALID_LENGTH))
                     qrErrors.add(QrError.MERCHANT_CATEGORY_CODE_INVALID_LENGTH);
                 ex.printStackTrace();
             }
         }

    }


    /**
     * Null adds CITY_NAME_REQUIRED. More than 15 characters, or a blank value, adds
     * INVALID_LENGTH.
     */
    public void validateCityName(String cityName) {
        if (cityName==null)
        {
            if (!qrErrors.contains(QrError.CITY_NAME_REQUIRED))
                qrErrors.add(QrError.CITY_NAME_REQUIRED);
        }
        else if(cityName.length()>15 || cityName.trim().isEmpty())
        {
            if (!qrErrors.contains(QrError.CITY_NAME_INVALID_LENGTH))
                qrErrors.add(QrError.CITY_NAME_INVALID_LENGTH);
        }
    }

    /**
     * Any non-null code that is not in the ISO list gets INVALID_LENGTH, whatever its actual
     * length.
     */
    public void validateCountryCode(String countryCode) {
        if (countryCode==null)
        {
            if (!qrErrors.contains(QrError.COUNTRY_CODE_REQUIRED))
                qrErrors.add(QrError.COUNTRY_CODE_REQUIRED);
        }
        else if(!countryCodes.contains(countryCode)){
            if (!qrErrors.contains(QrError.COUNTRY_CODE_INVALID_LENGTH))
                qrErrors.add(QrError.COUNTRY_CODE_INVALID_LENGTH);

        }
    }

    /**
     * The code is looked up by numeric value in CurrencyEnum, so leading zeros don't matter: "036"
     * and "36" both look up 36. Both non-numeric input and an unknown number add INVALID_LENGTH.
     */
    public void validateCurrencyCode(String currencyCode) {
        if (currencyCode==null)
        {
            if (!qrErrors.contains(QrError.CURRENCY_CODE_REQUIRED))
                qrErrors.add(QrError.CURRENCY_CODE_REQUIRED);
        }
        else {
            try {
                int currency = Integer.parseInt(currencyCode);
                if((CurrencyEnum.getCurrencyCode(currency)==null))
                {
                    if (!qrErrors.contains(QrError.CURRENCY_CODE_INVALID_LENGTH))
                        qrErrors.add(QrError.CURRENCY_CODE_INVALID_LENGTH);
                }
            } catch (NumberFormatException ex) {
                if (!qrErrors.contains(QrError.CURRENCY_CODE_INVALID_LENGTH))
                    qrErrors.add(QrError.CURRENCY_CODE_INVALID_LENGTH);
                ex.printStackTrace();
            }
        }

    }

    /**
     * Null means the amount tag is absent and adds nothing; empty adds NOT_INCLUDED. Otherwise the
     * value is checked for length, a positive numeric value and a character pattern, and each
     * check can add its error on its own.
     */
    public void validateTransactionAmount(String tranactionAmount) {
        if(tranactionAmount!=null)
        {
            if(tranactionAmount.isEmpty())
            {
                if (!qrErrors.contains(QrError.TRANSACTION_AMOUNT_NOT_INCLUDED))
                    qrErrors.add(QrError.TRANSACTION_AMOUNT_NOT_INCLUDED);

            }
            else  {

                // A 13-character limit that counts the decimal point.
                if(tranactionAmount.length()>13)
                {
                    if (!qrErrors.contains(QrError.TRANSACTION_AMOUNT_INVALID_LENGTH))
                        qrErrors.add(QrError.TRANSACTION_AMOUNT_INVALID_LENGTH);
                }

                // Without a point the limit is 12 digits. "1234567890123" (13 digits) fails here,
                // while "12345678901.5" (13 characters with a point) passes both length checks.
                if(tranactionAmount.indexOf('.')==NO_DECIMAL && tranactionAmount.length()>12)
                {
                    if (!qrErrors.contains(QrError.TRANSACTION_AMOUNT_INVALID_LENGTH))
                        qrErrors.add(QrError.TRANSACTION_AMOUNT_INVALID_LENGTH);
                }
               try {
                    // Zero and negative amounts are rejected. Text that won't parse gets the same
                    // INVALID_VALUE through the catch.
                    if (Double.parseDouble(tranactionAmount.trim()) <= 0) {
                        if (!qrErrors.contains(QrError.TRANSACTION_AMOUNT_INVALID_VALUE))
                            qrErrors.add(QrError.TRANSACTION_AMOUNT_INVALID_VALUE);
                    }
                }catch (NumberFormatException ex)
                {
                    if (!qrErrors.contains(QrError.TRANSACTION_AMOUNT_INVALID_VALUE))
                        qrErrors.add(QrError.TRANSACTION_AMOUNT_INVALID_VALUE);
                }

               // Letters, digits, '-' and '?' are allowed, with at most one '.', so "12.50" passes
               // while "1,000" and "1.2.3" fail.
               if (!(tranactionAmount.matches("^[\\-?a-zA-Z0-9]*\\.?[a-zA-Z0-9]*$"))) {
                   if (!qrErrors.contains(QrError.TRANSACTION_AMOUNT_INVALID_VALUE))
                       qrErrors.add(QrError.TRANSACTION_AMOUNT_INVALID_VALUE);
               }
            }
        }
    }
    /**
     * More than 26 characters is too long; null is ignored.
     */
    public void validatePrimaryIdLength(String primaryId)
    {
        if (primaryId != null &&  primaryId.length() > 26)
        {
            if (!qrErrors.contains(QrError.PRIMARY_ID_INVALID_LENGTH))
                qrErrors.add(QrError.PRIMARY_ID_INVALID_LENGTH);
        }
    }
    /**
     * Only a present but empty value is flagged; null means the tag is absent.
     */
    public void validatePrimaryIdTagNotIncluded(String primaryId) {
        if (primaryId !=null && primaryId.isEmpty())
        {
            if (!qrErrors.contains(QrError.PRIMARY_ID_NOT_INCLUDED))
                qrErrors.add(QrError.PRIMARY_ID_NOT_INCLUDED);
        }
    }
    /**
     * A value made only of spaces, letters and digits passes without further checks. Otherwise it
     * must be a lone '?' or a '?' followed by one character from '?', 1-9 or A-Q. Example: "?5"
     * and "??" pass, "?Z" and "?12" fail, and "AB-1" fails because it doesn't start with '?'.
     */
    public void validatePrimaryIDFormat(String primaryId)
    {
        if(primaryId!=null)
        {
            // An empty string matches this pattern, so the charAt(0) calls below are never reached
            // with an empty value.
            if(!primaryId.matches("^[\\ a-zA-Z0-9]*$")){
                //Check Primary ID is starting with ?
                if(primaryId.charAt(0) !='?')
                {
                    if (!qrErrors.contains(QrError.PRIMARY_ID_INVALID_LENGTH))
                        qrErrors.add(QrError.PRIMARY_ID_INVALID_LENGTH);
                }
                //Check Primary ID starting with ? is at most two characters long
                if (primaryId.charAt(0) == '?') {
                    switch (primaryId.length()) {
                        case 1:
                            // Length of Primary Id matches the requirement
                            break;
                        case 2:
                            // Checking the second character is ?, a number between 1 to 9, or any alphabet between A to Q
                            if (!String.valueOf(primaryId.charAt(1)).matches("^[\\?1-9A-Q]*$")) {
                                if (!qrErrors.contains(QrError.PRIMARY_ID_IS_NOT_OF_REQUIRED_LENGTH))
                                    qrErrors.add(QrError.PRIMARY_ID_IS_NOT_OF_REQUIRED_LENGTH);

                            }
                            break;

                        // Three or more characters beginning with '?' is always an error.
                        default:
                            if (!qrErrors.contains(QrError.PRIMARY_ID_IS_NOT_OF_REQUIRED_LENGTH))
                                qrErrors.add(QrError.PRIMARY_ID_IS_NOT_OF_REQUIRED_LENGTH);

                    }
                }

            }
        }
    }

    /**
     * Same 26-character limit as the primary id, with its own error code.
     */
    public void validateSecondaryIdLength(String secondaryId) {
        if (secondaryId != null &&  secondaryId.length() > 26)
        {
            if (!qrErrors.contains(QrError.SECONDARY_ID_INVALID_LENGTH))
                qrErrors.add(QrError.SECONDARY_ID_INVALID_LENGTH);
        }
    }
    /**
     * Only a present but empty value is flagged.
     */
    public void validateSecondaryIdTagNotIncluded(String secondaryId) {
        if (secondaryId !=null && secondaryId.isEmpty())
        {
            if (!qrErrors.contains(QrError.SECONDARY_ID_NOT_INCLUDED))
                qrErrors.add(QrError.SECONDARY_ID_NOT_INCLUDED);
        }
    }
    /**
     * Unlike the primary id, there is no general character check: only values that start with '?'
     * are inspected, and the second character may be 1-9 or A-Q but not '?'. So "??" fails here
     * even though it passes as a primary id.
     */
    public void validateSecondaryIDFormat(String secondaryId)
    {
        if(secondaryId!=null)
        {
            if(!secondaryId.isEmpty())
            {
                //Check Secondary ID is starting with ?
                if (secondaryId.charAt(0) == '?') {
                    switch (secondaryId.length()) {
                        case 1:
                            // Length of Secondary Id matches the requirement
                            break;
                        case 2:
                            // Checking the second character is a number between 1 to 9, or any alphabet between A to Q
                            if (!String.valueOf(secondaryId.charAt(1)).matches("^[1-9A-Q]*$")) {
                                if (!qrErrors.contains(QrError.SECONDARY_ID_IS_NOT_OF_REQUIRED_LENGTH))
                                    qrErrors.add(QrError.SECONDARY_ID_IS_NOT_OF_REQUIRED_LENGTH);

                            }
                            break;

                        default:
                            if (!qrErrors.contains(QrError.SECONDARY_ID_IS_NOT_OF_REQUIRED_LENGTH))
                                qrErrors.add(QrError.SECONDARY_ID_IS_NOT_OF_REQUIRED_LENGTH);

                    }
                }
            }
        }
    }

    /**
     * The indicator must be exactly "01", "02" or "03". An empty value also fails here, besides
     * getting NOT_INCLUDED from validateTipTagIdNotIncluded.
     */
    public void validateTipAndFeeIndicator(String tipAndFeeIndicator)
    {
        if (tipAndFeeIndicator !=null && (!tipAndFeeIndicator.equals("01") && !tipAndFeeIndicator.equals("02") && !tipAndFeeIndicator.equals("03")))
        {
            if (!qrErrors.contains(QrError.TIP_AND_FEE_INDICATOR_INVALID_VALUE))
                qrErrors.add(QrError.TIP_AND_FEE_INDICATOR_INVALID_VALUE);
        }
    }

    /**
     * With indicator "01", any amount or percentage value, even an empty one, raises the flag and
     * the error.
     */
    public void validateTagAAndBShouldNotBePopulatedIfTipIsFixed(String tipAndFeeIndicator, String amount, String percentage) {
        if (tipAndFeeIndicator !=null && tipAndFeeIndicator.equals("01"))
        {
            if(amount!=null || percentage!=null)
            {
                tipFixedWithAmountOrPercentage = true;
                if (!qrErrors.contains(QrError.TIP_AND_FEE_INDICATOR_AMOUNT_PERCENTAGE_SHOULD_NOT_INCLUDED))
                    qrErrors.add(QrError.TIP_AND_FEE_INDICATOR_AMOUNT_PERCENTAGE_SHOULD_NOT_INCLUDED);
            }
        }
    }

    /**
     * Only a present but empty indicator is flagged.
     */
    public void validateTipTagIdNotIncluded(String tipAndFeeIndicator) {
        if (tipAndFeeIndicator !=null && tipAndFeeIndicator.isEmpty())
        {
            if (!qrErrors.contains(QrError.TIP_AND_FEE_INDICATOR_NOT_INCLUDED))
                qrErrors.add(QrError.TIP_AND_FEE_INDICATOR_NOT_INCLUDED);
        }
    }

    /**
     * Checks that the fee fields agree with the indicator. Amount or percentage without an
     * indicator, "02" with a percentage, and "03" with an amount are all mismatches. "02" with an
     * amount and "03" with a percentage are the accepted pairings, and "01" is left to
     * validateTagAAndBShouldNotBePopulatedIfTipIsFixed.
     */
    public void validateTipTagIdPopulated(String tipAndFeeIndicator,String amount,String percentage)
    {
        if(tipAndFeeIndicator==null && (amount!=null || percentage!=null) ){
            if (!qrErrors.contains(QrError.TIP_AND_FEE_INDICATOR_VALUE_DO_NOT_MATCH))
                qrErrors.add(QrError.TIP_AND_FEE_INDICATOR_VALUE_DO_NOT_MATCH);
        }
        else if(tipAndFeeIndicator!=null)
        {
            if(tipAndFeeIndicator.equals("02") && (percentage!=null))
            {
                if (!qrErrors.contains(QrError.TIP_AND_FEE_INDICATOR_VALUE_DO_NOT_MATCH))
                    qrErrors.add(QrError.TIP_AND_FEE_INDICATOR_VALUE_DO_NOT_MATCH);
            }
            else if(tipAndFeeIndicator.equals("03") && (amount!=null))
            {
                if (!qrErrors.contains(QrError.TIP_AND_FEE_INDICATOR_VALUE_DO_NOT_MATCH))
                    qrErrors.add(QrError.TIP_AND_FEE_INDICATOR_VALUE_DO_NOT_MATCH);
            }
        }
    }

    /**
     * A present amount must be 1 to 13 characters long.
     */
    public void validateConvenienceFeeAmountLength(String amount) {
        if(amount!=null && (amount.isEmpty() || amount.length()>13)){
            if (!qrErrors.contains(QrError.CONVENIENCE_FEE_AMOUNT_INVALID_LENGTH))
                qrErrors.add(QrError.CONVENIENCE_FEE_AMOUNT_INVALID_LENGTH);
        }
    }

    /**
     * Applies only under indicator "02". A missing amount or one of zero or less is invalid. An
     * empty amount is skipped here and reported by validateTagIdAShouldNotBeIncluded, and text
     * that won't parse falls into the catch.
     */
    public void validateConvenienceFeeAmountValue(String tipAndFeeIndicator, String amount) {

        if (tipAndFeeIndicator !=null && tipAndFeeIndicator.equals("02"))
        {
            try {
                if(amount==null || (!amount.isEmpty() && Double.parseDouble(amount)<= 0))
                {
                    if (!qrErrors.contains(QrError.CONVENIENCE_FEE_AMOUNT_INVALID_VALUE))
                        qrErrors.add(QrError.CONVENIENCE_FEE_AMOUNT_INVALID_VALUE);
                }
            }catch (NumberFormatException ex)
            {
                ex.printStackTrace();
                if (!qrErrors.contains(QrError.CONVENIENCE_FEE_AMOUNT_INVALID_VALUE))
                    qrErrors.add(QrError.CONVENIENCE_FEE_AMOUNT_INVALID_VALUE);
            }
        }

    }

    public void validateConvenienceFeeAmountFormat(String amount) {
        if(amount!=null && !amount.isEmpty())
        {
            // String.matches must match the whole string, so leaving out the '$' has the same
            // effect as the anchored pattern used for the transaction amount.
            if (!(amount.matches("^[\\-?a-zA-Z0-9]*\\.?[a-zA-Z0-9]*"))) {
                if (!qrErrors.contains(QrError.CONVENIENCE_FEE_AMOUNT_INVALID_VALUE))
                    qrErrors.add(QrError.CONVENIENCE_FEE_AMOUNT_INVALID_VALUE);
            }
        }

    }

    /**
     * A present but empty fee amount is reported as not included.
     */
    public void validateTagIdAShouldNotBeIncluded(String amount) {
        if(amount!=null && amount.isEmpty())
        {
            if (!qrErrors.contains(QrError.CONVENIENCE_FEE_AMOUNT_NOT_INCLUDED))
                qrErrors.add(QrError.CONVENIENCE_FEE_AMOUNT_NOT_INCLUDED);
        }

    }

    /**
     * A present percentage must be 1 to 5 characters: "12.50" passes, "100.00" does not.
     */
    public void validateConvenienceFeePercentageLength(String percentage) {
        if(percentage!=null){
            int length = percentage.length();
            if (length<=0 || (length>5))
            {
                if (!qrErrors.contains(QrError.CONVENIENCE_FEE_PERCENTAGE_INVALID_LENGTH))
                    qrErrors.add(QrError.CONVENIENCE_FEE_PERCENTAGE_INVALID_LENGTH);
            }
        }
    }

    /**
     * Applies only under indicator "03". The value must lie between 0.01 and 99.99 inclusive:
     * "0.005" and "100" fail, "99.99" passes. A missing percentage is invalid, and an empty one is
     * skipped here.
     */
    public void validateConvenienceFeePercentageValue(String tipAndFeeIndicator, String percentage) {

        if (tipAndFeeIndicator !=null && tipAndFeeIndicator.equals("03"))
        {
            try {
                // Parsing once up front sends non-numeric text to the catch before the range test
                // is reached.
                if (percentage != null)
                    Double.parseDouble(percentage);
                if(percentage==null || (!percentage.isEmpty() && (
                        Double.parseDouble(percentage)<0.01 ||  Double.parseDouble(percentage)>99.99
                        )
                    )
                )
                {
                    if (!qrErrors.contains(QrError.CONVENIENCE_FEE_PERCENTAGE_INVALID_VALUE))
                        qrErrors.add(QrError.CONVENIENCE_FEE_PERCENTAGE_INVALID_VALUE);
                }
            }catch (NumberFormatException ex)
            {
                ex.printStackTrace();
                if (!qrErrors.contains(QrError.CONVENIENCE_FEE_PERCENTAGE_INVALID_VALUE))
                    qrErrors.add(QrError.CONVENIENCE_FEE_PERCENTAGE_INVALID_VALUE);
            }
        }

    }

    public void validateConvenienceFeePercentageFormat(String percentage) {
        if(percentage!=null )
        {
            // The empty check exempts an empty value, which validateTagIdBShouldNotBeIncluded
            // reports instead.
            if (!percentage.matches("^[\\-?a-zA-Z0-9]*\\.?[a-zA-Z0-9]*$") && !percentage.isEmpty()) {
                if (!qrErrors.contains(QrError.CONVENIENCE_FEE_PERCENTAGE_INVALID_VALUE))
                    qrErrors.add(QrError.CONVENIENCE_FEE_PERCENTAGE_INVALID_VALUE);
            }
        }
    }

    /**
     * A present but empty percentage gets CONVENIENCE_FEE_PERCENTAGE_REQUIRED.
     */
    public void validateTagIdBShouldNotBeIncluded(String percentage) {
        if(percentage!=null && percentage.isEmpty())
        {
            if (!qrErrors.contains(QrError.CONVENIENCE_FEE_PERCENTAGE_REQUIRED))
                qrErrors.add(QrError.CONVENIENCE_FEE_PERCENTAGE_REQUIRED);
        }
    }

    /**
     * Looks up keys "tag26" to "tag51" and treats each entry found as a nested map. The first one
     * with no "00" sub-entry adds the error and ends the loop. If the error is already in the
     * list, no entry satisfies the condition and nothing changes.
     */
    public void validateMerchantInformationTemplate(Map<String, Object> data) {

        for(Integer tag = 26; tag <= 51; tag++){
            if(data.get("tag".concat(String.valueOf(tag)))!=null && ((Map<String, Object>)data.get("tag".concat(String.valueOf(tag)))).get("00")==null && !getQrError().contains(QrError.MERCHANT_LANGUAGE_INFORMATION_TEMPLATE_UNIQUE_IDENTIFIER_MISSING))
            {
                if(!qrErrors.contains(QrError.MERCHANT_LANGUAGE_INFORMATION_TEMPLATE_UNIQUE_IDENTIFIER_MISSING))
                    qrErrors.add(QrError.MERCHANT_LANGUAGE_INFORMATION_TEMPLATE_UNIQUE_IDENTIFIER_MISSING);
                break;
            }
        }

    }

    /**
     * Inside a language template, the language preference must be present and exactly two
     * characters, and the alternate-language merchant name must be present and at most 25
     * characters. Each missing or invalid part adds its own error. A null template is skipped.
     */
    public void validateMerchantLanguageTemplate(HashMap<String, Object> data) {
        if(data!=null){

            if(Utils.getTagValue(data, QRCodeTag.SubTag.LANGUAGE_PREFERENCE)==null)
            {
                if(!qrErrors.contains(QrError.MERCHANT_LANGUAGE_INFORMATION_TEMPLATE_MISSING_LANGUAGE_PREFERENCE))
                    qrErrors.add(QrError.MERCHANT_LANGUAGE_INFORMATION_TEMPLATE_MISSING_LANGUAGE_PREFERENCE);
            }
            else {
                String languagePreference =(String)Utils.getTagValue(data, QRCodeTag.SubTag.LANGUAGE_PREFERENCE);
                if(languagePreference!=null && languagePreference.length()!=2)
                {
                    if(!qrErrors.contains(QrError.MERCHANT_LANGUAGE_INFORMATION_TEMPLATE_INVALID_LENGTH_LANGUAGE_PREFERENCE))
                        qrErrors.add(QrError.MERCHANT_LANGUAGE_INFORMATION_TEMPLATE_INVALID_LENGTH_LANGUAGE_PREFERENCE);
                }
            }
            if(Utils.getTagValue(data, QRCodeTag.SubTag.MERCHANT_NAME_ALTERNATE_LANGUAGE)==null) {
                if(!qrErrors.contains(QrError.MERCHANT_LANGUAGE_INFORMATION_TEMPLATE_MISSING_MERCHANT_NAME))
                    qrErrors.add(QrError.MERCHANT_LANGUAGE_INFORMATION_TEMPLATE_MISSING_MERCHANT_NAME);
            }else{
                String merchantNameAlternateLanguage=(String)Utils.getTagValue(data, QRCodeTag.SubTag.MERCHANT_NAME_ALTERNATE_LANGUAGE);
                if(merchantNameAlternateLanguage!=null && merchantNameAlternateLanguage.length()>25)
                {
                    if(!qrErrors.contains(QrError.MERCHANT_LANGUAGE_INFORMATION_TEMPLATE_INVALID_LENGTH_MERCHANT_NAME))
                        qrErrors.add(QrError.MERCHANT_LANGUAGE_INFORMATION_TEMPLATE_INVALID_LENGTH_MERCHANT_NAME);
                }
            }
        }
    }

    /**
     * Null or non-numeric input makes Integer.parseInt throw, which adds INVALID_VALUE. Numeric
     * input of the wrong length adds INVALID_LENGTH. Any non-null value other than "01" also adds
     * INVALID_VALUE, so "1" gets both errors while "02" gets only INVALID_VALUE.
     */
    public void validatePayLoadFormatIndicator(String payloadFormatIndicator) {


            try {
                Integer.parseInt(payloadFormatIndicator);
                if(payloadFormatIndicator==null || payloadFormatIndicator.length()!=2)
                {
                    if (!qrErrors.contains(QrError.PAYLOAD_FORMAT_INDICATOR_INVALID_LENGTH))
                        qrErrors.add(QrError.PAYLOAD_FORMAT_INDICATOR_INVALID_LENGTH);
                }
            }
            catch (NumberFormatException ex) {
                if (!qrErrors.contains(QrError.PAYLOAD_FORMAT_INDICATOR_INVALID_VALUE))
                    qrErrors.add(QrError.PAYLOAD_FORMAT_INDICATOR_INVALID_VALUE);
            }
        if(payloadFormatIndicator!=null && !payloadFormatIndicator.equals("01"))
        {
            if (!qrErrors.contains(QrError.PAYLOAD_FORMAT_INDICATOR_INVALID_VALUE))
                qrErrors.add(QrError.PAYLOAD_FORMAT_INDICATOR_INVALID_VALUE);
        }

    }


    public void validatePostalCode(String postalCode) {

                // A present postal code must be 1 to 10 characters long.
                if(postalCode!=null && (postalCode.isEmpty() || postalCode.length()>10))
                {
                    if (!qrErrors.contains(QrError.POSTAL_CODE_INVALID_LENGTH))
                        qrErrors.add(QrError.POSTAL_CODE_INVALID_LENGTH);
                }
    }

    /**
     * Rebuilds the additional data field as code + Utils.getLength(length) + value for every
     * SubTag with a value in the map. If the result is longer than 99 characters, the error is
     * added. Any exception during the build, such as a value that is not a String failing the
     * cast, is reported as MALFORMED_UNRECOGNIZED_TAG.
     */
    public void validateAdditionalFieldMaxSize(HashMap<String, Object> data) {
        if (data != null) {
            try {
                Set<String> set = new HashSet<String>();
                String additionalDataFields = "";
                for (QRCodeTag.SubTag type : QRCodeTag.SubTag.values()) {

                    // Several SubTag constants may share a code. The set keeps only the first
                    // constant seen for each code, so no code is counted twice.
                    if (!set.contains(type.code)) {
                        set.add(type.code);
                        String value = (String) Utils.getTagValue(data, type);
                        if (value != null) {
                            additionalDataFields = additionalDataFields + type.code + Utils.getLength(value.length()) + value;
                        }
                    }
                }
                if (additionalDataFields.length() > 99) {
                    if (!qrErrors.contains(QrError.ADDITIONAL_DATA_FIELD_MAX_NINETY_NINE_CHAR))
                        qrErrors.add(QrError.ADDITIONAL_DATA_FIELD_MAX_NINETY_NINE_CHAR);
                }
            } catch (Exception ex) {
                if (!qrErrors.contains(QrError.MALFORMED_UNRECOGNIZED_TAG))
                    qrErrors.add(QrError.MALFORMED_UNRECOGNIZED_TAG);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Each listed sub-tag that is present must be at most 25 characters, and all of them share one
     * error. The consumer data request is checked separately against its own alphabet.
     */
    public void validateAdditionalDataField(HashMap<String, Object> additionalDataFieldstemplate) {

        if (additionalDataFieldstemplate!=null) {
            if(Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.BILL_ID) !=null ){
                String billNumber =(String)Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.BILL_ID);
                if (  !(billNumber != null ? billNumber.length() <= 25 : false)) {
                    if (!qrErrors.contains(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED))
                        qrErrors.add(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED);
                }
            }
            if( Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.REFERENCE_ID) !=null )
            {
                String referenceNumber=(String)Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.REFERENCE_ID);
                if (  !(referenceNumber != null ? referenceNumber.length() <= 25 : false)) {
                    if (!qrErrors.contains(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED))
                        qrErrors.add(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED);
                }
            }
            if( Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.MOBILE_NUMBER)!=null
                    )
            {
                 String mobileNumber=(String)Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.MOBILE_NUMBER);
                if (  !(mobileNumber != null ? mobileNumber.length() <= 25 : false )) {
                    if (!qrErrors.contains(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED))
                        qrErrors.add(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED);
                }
            }

            if( Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.STORE_ID)!=null
                    )
            {
                 String storeNumber=(String)Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.STORE_ID);
                if (  !(storeNumber != null ? storeNumber.length() <= 25 : false )) {
                    if (!qrErrors.contains(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED))
                        qrErrors.add(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED);
                }
            }
            if( Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.LOYALTY_NUMBER)!=null
                    )
            {
                 String loyaltyNumber=(String)Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.LOYALTY_NUMBER);
                if (  !(loyaltyNumber != null ? loyaltyNumber.length() <= 25 : false)) {
                    if (!qrErrors.contains(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED))
                        qrErrors.add(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED);
                }
            }
            if( Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.CONSUMER_ID)!=null
                    )
            {
                 String consumerID=(String)Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.CONSUMER_ID);
                if (  !(consumerID != null ? consumerID.length() <= 25 : false )) {
                    if (!qrErrors.contains(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED))
                        qrErrors.add(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED);
                }
            }
            if( Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.TERMINAL_ID)!=null
                    )
            {
                 String terminalId=(String)Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.TERMINAL_ID);
                if (  !(terminalId != null ? terminalId.length() <= 25 : false)) {
                    if (!qrErrors.contains(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED))
                        qrErrors.add(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED);
                }
            }
            if( Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.PURPOSE)!=null
            )
            {
                String purpose=(String)Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.PURPOSE);
                if (  !(purpose != null ? purpose.length() <= 25 : false)) {
                    if (!qrErrors.contains(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED))
                        qrErrors.add(QrError.ADDITIONAL_DATA_FIELD_TAGS_LENGTH_TWENTY_FIVE_CHAR_REQUIRED);
                }
            }
            if( Utils.getTagValue(additionalDataFieldstemplate, QRCodeTag.SubTag.ADDITIONAL_CONSUMER_DATA_REQUEST)!=null)
            {
               String data = (String)Utils.getTagValue(additionalDataFieldstemplate,QRCodeTag.SubTag.ADDITIONAL_CONSUMER_DATA_REQUEST);
               if(data!=null && !data.isEmpty())
               {
                   // One to three characters, each of A, M or E, with none repeated: "AME" and "E"
                   // pass, "AA" and "X" fail. Four or more characters always fail.
                   if(data.length()<=3)
                   {
                       // Each of A, M and E may appear at most once
                       List<Character> list = new ArrayList<Character>(3);
                       list.add('A');
                       list.add('M');
                       list.add('E');
                       for (int i=0;i<data.length();i++)
                       {
                           if(!list.contains(data.charAt(i)))
                           {
                               if (!qrErrors.contains(QrError.ADDITIONAL_CONSUMER_DATA_REQUEST_INVALID))
                                   qrErrors.add(QrError.ADDITIONAL_CONSUMER_DATA_REQUEST_INVALID);

                               break;
                           }
                           // Removing the matched letter makes a repeat fail the contains test on
                           // its next occurrence.
                           list.remove((Character)data.charAt(i));
                       }

                   }
                   else
                   {
                       if (!qrErrors.contains(QrError.ADDITIONAL_CONSUMER_DATA_REQUEST_INVALID))
                           qrErrors.add(QrError.ADDITIONAL_CONSUMER_DATA_REQUEST_INVALID);

                   }
               }
            }
        }


    }


    /**
     * The trailing crc.length() characters are treated as the checksum and cut off. A CRC-16 using
     * polynomial 0x1021 and start value 0xFFFF is computed over the rest and compared with crc
     * read as hex. Any exception, such as null input, a non-hex crc or a crc longer than the data,
     * adds INVALID_CRC.
     */
    public void validateCRC(String qrCodeData, String crc) {
        try {
            qrCodeData = qrCodeData.substring(0, qrCodeData.length() - crc.length());
            byte[] bytes = qrCodeData.getBytes();
            // Each entry i is the result of shifting i, placed in the high byte, through eight
            // rounds of the polynomial. This lets the main loop handle a whole byte with one
            // lookup.
            short[] table = new short[256];
            short poly = 0x1021;
            for (int i = 0; i < 256; i++) {
                int temp = i << 8;
                short a = (short) temp;
                for (int j = 0; j < 8; j++) {
                    if ((a & 0x8000) != 0) {
                        a = (short) ((a << 1) ^ poly);
                    } else {
                        a = (short) (a << 1);
                    }
                }
                table[i] = a;
            }

            int crcValue = 0xffff; //preset value 0xFFFF

            for (int i = 0; i < bytes.length; i++) {
                // The index is the CRC's high byte XOR the next data byte, and the low byte moves
                // up into the high byte. The short table entries sign-extend to int, but the
                // 0xff00 and 0xff masks drop those extra high bits on the next pass.
                crcValue = (((crcValue << 8) & 0xff00) ^ (int) table[((crcValue >> 8) ^ (0xff & bytes[i])) & 0xff]);
            }
            // Clears any bits above 16 left over from the last sign-extended XOR before the
            // comparison.
            crcValue = crcValue & 0xffff;

            // Hex parsing ignores case, so "1A2B" and "1a2b" compare the same.
            if ( (crcValue) != Integer.parseInt(crc,16)) {
                if (!qrErrors.contains(QrError.INVALID_CRC))
                    qrErrors.add(QrError.INVALID_CRC);
            }

        } catch (Exception ex) {
            if (!qrErrors.contains(QrError.INVALID_CRC))
                qrErrors.add(QrError.INVALID_CRC);
        }
    }
    /**
     * Returns the live list rather than a copy, so changes made by the caller change this
     * instance's state.
     */
    public List<QrError> getQrError() {
        return qrErrors;
    }
}
