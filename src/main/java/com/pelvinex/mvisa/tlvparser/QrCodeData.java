/*
 * Holds the values read from one QR code's TLV data as a mutable, Serializable bag of Strings and
 * String-to-String maps, mostly one field per tag or per value inside a template. Every field
 * starts as null, or false for the booleans, and changes only through its setter. Setters store
 * what they get without checks, and a later call replaces an earlier one. The only logic is in
 * setPrimaryId and setSecondaryId, which also recompute a mandatory flag from a leading '?', so
 * their order relative to the explicit flag setters matters. A few getters expose the merchant,
 * amount, fee, id and malformed values, while toString renders most fields, maps included, on one
 * line.
 */
package com.pelvinex.mvisa.tlvparser;

import java.io.Serializable;
import java.util.HashMap;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null
 * and every boolean false. No serialVersionUID is declared, so Java computes one from the class
 * structure. Adding, removing or retyping a field therefore makes instances serialized before the
 * change fail to deserialize with an InvalidClassException.
 */
public class QrCodeData implements Serializable {
    /**
     * Like most fields below, this one is written only by its setter and read only by toString.
     */
    private String payloadFormatIndicator;

    /**
     * Stored exactly as given; nothing in the class checks its content or length.
     */
    private String pointOfInitiation;

    /**
     * Unlike the fields around it, this id has a getter as well as a setter. The getter's name
     * keeps the field's lowercase first letter right after "get".
     */
    private String mVisaMerchantId;

    /**
     * Its setter sits apart from the related id's, near the middle of the setter list, but it
     * stores its argument the same plain way.
     */
    private String mVisaMerchantPan;

    private String aliasId;

    /**
     * The ...1 and ...2 fields here and in the later pairs are separate slots. Nothing requires
     * the second to be set only when the first is, or keeps the two values different.
     */
    private String masterCardPan1;

    private String masterCardPan2;

    private String npciid1;

    private String npciid2;

    //template id 08
    private String tag08;

    private String discover1;

    private String discover2;

    private String amex1;

    private String amex2;

    private String jcb1;

    private String jcb2;

    private String unionPay1;

    private String unionPay2;

    //template id 17
    private String tag17;

    //template id 18
    private String tag18;

    //template id 19
    private String tag19;

    //template id 20
    private String tag20;

    //template id 21
    private String tag21;

    //template id 22
    private String tag22;

    //template id 23
    private String tag23;

    //template id 24
    private String tag24;

    //template id 25
    private String tag25;

    //template id 26
    private HashMap<String, String> tag26;

    //template id 27
    private HashMap<String, String> tag27;

    //template id 28
    private HashMap<String, String> tag28;

    //template id 29
    private HashMap<String, String> tag29;

    //template id 30
    private HashMap<String, String> tag30;

    //template id 31
    private HashMap<String, String> tag31;

    //template id 32
    private HashMap<String, String> tag32;

    //template id 33
    private HashMap<String, String> tag33;

    //template id 34
    private HashMap<String, String> tag34;

    //template id 35
    private HashMap<String, String> tag35;

    //template id 36
    private HashMap<String, String> tag36;

    //template id 37
    private HashMap<String, String> tag37;

    //template id 38
    private HashMap<String, String> tag38;

    //template id 39
    private HashMap<String, String> tag39;

    //template id 40
    private HashMap<String, String> tag40;

    //template id 41
    private HashMap<String, String> tag41;

    //template id 42
    private HashMap<String, String> tag42;

    //template id 43
    private HashMap<String, String> tag43;

    //template id 44
    private HashMap<String, String> tag44;

    //template id 45
    private HashMap<String, String> tag45;

    //template id 46
    private HashMap<String, String> tag46;

    //template id 47
    private HashMap<String, String> tag47;

    //template id 48
    private HashMap<String, String> tag48;

    //template id 49
    private HashMap<String, String> tag49;

    //template id 50
    private HashMap<String, String> tag50;

    //template id 51
    private HashMap<String, String> tag51;

    /**
     * Every field from here through cityName has both a getter and a setter, so these values can
     * be read back directly rather than only through toString.
     */
    private String merchantCategoryCode;

    /**
     * Held as a String rather than a number, so a value with leading zeros such as "007" comes
     * back exactly as it was set.
     */
    private String currencyCode;

    /**
     * Kept as text, so "10.50" stays "10.50" instead of becoming a rounded double. Parsing to a
     * numeric type is left to the caller, and nothing here rejects non-numeric text.
     */
    private String transactionAmount;

    /**
     * Nothing here ties this indicator to the fee amount or fee percentage fields; each of the
     * three is set and read on its own.
     */
    private String tipAndFeeIndicator;

    /**
     * May be set even when the percentage field is also set; the class keeps both, and callers
     * decide which one applies.
     */
    private String convenienceFeeAmount;

    /**
     * Written only by setPrimaryId, which also recomputes isPrimaryIdMandatory. The stored id
     * keeps a leading '?' if it had one, so getPrimaryId returns that marker as part of the value.
     */
    private String primaryId;

    /**
     * Follows the same rule as primaryId, through setSecondaryId and isSecondaryIdMandatory.
     */
    private String secondaryId;

    /**
     * Stored as text like the amount fields; a value such as "3.00" is not converted or
     * range-checked.
     */
    private String convenienceFeePercentage;

    private String countryCode;

    /**
     * Stored as given, including any surrounding spaces. toString puts it inside single quotes, so
     * a null name prints as merchantName='null'.
     */
    private String merchantName;

    private String cityName;

    /**
     * From this field on, fields have setters but no getters; callers see their values only
     * through toString or serialization.
     */
    private String postalCode;

    private String billId;

    private String mobileNumber;

    private String storeId;

    private String loyaltyNumber;

    //template id 62
    private String tagSixtyTwo18;

    //template id 62
    private String tagSixtyTwo15;

    //template id 62
    private String tagSixtyTwo16;

    //template id 62
    private String tagSixtyTwo17;

    /**
     * Stored as given; a second call to its setter replaces the earlier value instead of appending
     * to it.
     */
    private String referenceId;

    //template id 62
    private String tagSixtyTwo19;

    //template id 62
    private String tagSixtyTwo20;

    //template id 62
    private String tagSixtyTwo21;

    /**
     * Held separately from the additionalDataFieldTemplate map; setting one does not change the
     * other.
     */
    private String consumerId;

    /**
     * Stored as given; an empty string and null are both kept as they are and print differently in
     * toString ('' versus 'null').
     */
    private String terminalId;

    //template id 62
    private String tagSixtyTwo22;

    /**
     * Stored verbatim, with no length limit enforced here.
     */
    private String purpose;

    private String additionalConsumerDataRequest;

    //template id 62
    private String tagSixtyTwo10;

    /**
     * Like the earlier numbered pairs, the ...1 and ...2 additional-data fields are independent
     * slots, each changed only by its own setter.
     */
    private String addDataMasterCard1;

    private String addDataMasterCard2;

    private String addDataNpci1;

    private String addDataNpci2;

    /**
     * Stored exactly as given. No checksum is computed or compared in this class, so a mismatching
     * value is kept like any other.
     */
    private String crc;

    /**
     * Holds the map object passed to the setter, not a copy, so later changes the caller makes to
     * that map show up here and in toString. No code here keeps this map in step with separate
     * string fields such as billId or terminalId.
     */
    private HashMap<String, String> additionalDataFieldTemplate;

    /**
     * Also keeps the caller's map object itself. toString prints it in HashMap's {key=value} form
     * rather than in quotes.
     */
    private HashMap<String, String> merchantInformationLanguageTemplate;

    //template id 65
    private String tag65;

    //template id 66
    private String tag66;

    //template id 67
    private String tag67;

    //template id 68
    private String tag68;

    //template id 69
    private String tag69;

    //template id 70
    private String tag70;

    //template id 71
    private String tag71;

    //template id 72
    private String tag72;

    //template id 73
    private String tag73;

    //template id 74
    private String tag74;

    //template id 75
    private String tag75;

    //template id 76
    private String tag76;

    //template id 77
    private String tag77;

    //template id 78
    private String tag78;

    //template id 79
    private String tag79;

    //template id 80
    private HashMap<String, String> tag80;

    //template id 81
    private HashMap<String, String> tag81;

    //template id 82
    private HashMap<String, String> tag82;

    //template id 83
    private HashMap<String, String> tag83;

    //template id 84
    private HashMap<String, String> tag84;

    //template id 85
    private HashMap<String, String> tag85;

    //template id 86
    private HashMap<String, String> tag86;

    //template id 87
    private HashMap<String, String> tag87;

    //template id 88
    private HashMap<String, String> tag88;

    //template id 89
    private HashMap<String, String> tag89;

    //template id 90
    private HashMap<String, String> tag90;

    //template id 91
    private HashMap<String, String> tag91;

    //template id 92
    private HashMap<String, String> tag92;

    //template id 93
    private HashMap<String, String> tag93;

    //template id 94
    private HashMap<String, String> tag94;

    //template id 95
    private HashMap<String, String> tag95;

    //template id 96
    private HashMap<String, String> tag96;

    //template id 97
    private HashMap<String, String> tag97;

    //template id 98
    private HashMap<String, String> tag98;

    //template id 99
    private HashMap<String, String> tag99;

    //general data
    private String rawTlv;
    /**
     * A fresh object reports false here until setMalformedTlv(true) is called. Nothing in this
     * class inspects the fields to decide the value.
     */
    private boolean isMalformedTlv;
    /**
     * Set both by setPrimaryId, from a leading '?', and directly by setPrimaryIdMandatory, so
     * whichever call runs last decides the value. The secondary flag below follows the same rule.
     */
    private boolean isPrimaryIdMandatory;
    private boolean isSecondaryIdMandatory;
    /**
     * Kept as a String. Nothing here compares it with the real length of primaryId, so the two can
     * disagree; for example, "05" may be stored beside a three-character id.
     */
    private String primaryIdLength;
    /**
     * Pairs with secondaryId despite the shorter name. Like primaryIdLength, it is stored without
     * any check against the id.
     */
    private String secondaryLength;



    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }


    public void setPointOfInitiation(String pointOfInitiation) {
        this.pointOfInitiation = pointOfInitiation;
    }

    public String getmVisaMerchantId() {
        return mVisaMerchantId;
    }

    public void setmVisaMerchantId(String mVisaMerchantId) {
        this.mVisaMerchantId = mVisaMerchantId;
    }

    public void setMasterCardPan1(String masterCardPan1) {
        this.masterCardPan1 = masterCardPan1;
    }

    public void setMasterCardPan2(String masterCardPan2) {
        this.masterCardPan2 = masterCardPan2;
    }

    public void setNpciid1(String npciid1) {
        this.npciid1 = npciid1;
    }

    public void setNpciid2(String npciid2) {
        this.npciid2 = npciid2;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * Accepts null, which clears a previously set amount; getTransactionAmount then returns null.
     */
    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getTipAndFeeIndicator() {
        return tipAndFeeIndicator;
    }

    public void setTipAndFeeIndicator(String tipAndFeeIndicator) {
        this.tipAndFeeIndicator = tipAndFeeIndicator;
    }

    public String getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }

    public void setConvenienceFeeAmount(String convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
    }

    public String getConvenienceFeePercentage() {
        return convenienceFeePercentage;
    }

    public void setConvenienceFeePercentage(String convenienceFeePercentage) {
        this.convenienceFeePercentage = convenienceFeePercentage;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setLoyaltyNumber(String loyaltyNumber) {
        this.loyaltyNumber = loyaltyNumber;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setAdditionalConsumerDataRequest(String additionalConsumerDataRequest) {
        this.additionalConsumerDataRequest = additionalConsumerDataRequest;
    }

    public void setAddDataMasterCard1(String addDataMasterCard1) {
        this.addDataMasterCard1 = addDataMasterCard1;
    }

    public void setAddDataMasterCard2(String addDataMasterCard2) {
        this.addDataMasterCard2 = addDataMasterCard2;
    }

    public void setAddDataNpci1(String addDataNpci1) {
        this.addDataNpci1 = addDataNpci1;
    }

    public void setAddDataNpci2(String addDataNpci2) {
        this.addDataNpci2 = addDataNpci2;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public void setmVisaMerchantPan(String mVisaMerchantPan) {
        this.mVisaMerchantPan = mVisaMerchantPan;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    /**
     * Both the id and its flag are written in one call. Tracing three inputs: "?123" gives true,
     * "123" gives false, and null or "" gives false. The isEmpty test runs before charAt(0), so an
     * empty string never throws StringIndexOutOfBoundsException.
     */
    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
        // a leading '?' marks the id as mandatory
        this.isPrimaryIdMandatory = this.primaryId != null && !this.primaryId.isEmpty() && this.primaryId.charAt(0) == '?';
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    /**
     * Mirrors setPrimaryId for the secondary id. For example, setSecondaryId("?7") sets
     * isSecondaryIdMandatory to true, and a later setSecondaryId("7") sets it back to false.
     */
    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
        // a leading '?' marks the id as mandatory
        this.isSecondaryIdMandatory = this.secondaryId != null && !this.secondaryId.isEmpty() && this.secondaryId.charAt(0) == '?';
    }

    /**
     * Overrides the flag that setPrimaryId derived. Calling setPrimaryId("?12") and then
     * setPrimaryIdMandatory(false) leaves the flag false, but a later setPrimaryId("?12") sets it
     * to true again.
     */
    public void setPrimaryIdMandatory(boolean primaryIdMandatory) {
        isPrimaryIdMandatory = primaryIdMandatory;
    }

    /**
     * Same override rule as setPrimaryIdMandatory, applied to the flag that setSecondaryId
     * derives.
     */
    public void setSecondaryIdMandatory(boolean secondaryIdMandatory) {
        isSecondaryIdMandatory = secondaryIdMandatory;
    }

    /**
     * Stores the text as given; it does not trim or change primaryId and does not check it against
     * primaryId.
     */
    public void setPrimaryIdLength(String primaryIdLength) {
        this.primaryIdLength = primaryIdLength;
    }

    public void setSecondaryLength(String secondaryLength) {
        this.secondaryLength = secondaryLength;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }

    public void setTag08(String tag08) {
        this.tag08 = tag08;
    }

    public void setDiscover1(String discover1) {
        this.discover1 = discover1;
    }

    public void setDiscover2(String discover2) {
        this.discover2 = discover2;
    }

    public void setAmex1(String amex1) {
        this.amex1 = amex1;
    }

    public void setAmex2(String amex2) {
        this.amex2 = amex2;
    }

    public void setJcb1(String jcb1) {
        this.jcb1 = jcb1;
    }

    public void setJcb2(String jcb2) {
        this.jcb2 = jcb2;
    }

    public void setUnionPay1(String unionPay1) {
        this.unionPay1 = unionPay1;
    }

    /**
     * Placed among the low-numbered tag setters, but it writes the tagSixtyTwo10 field, which
     * toString prints next to the other additional-data values.
     */
    public void setTagSixtyTwo10(String tagSixtyTwo10) {
        this.tagSixtyTwo10 = tagSixtyTwo10;
    }

    public void setTag17(String tag17) {
        this.tag17 = tag17;
    }


    public void setTag18(String tag18) {
        this.tag18 = tag18;
    }

    public void setTag19(String tag19) {
        this.tag19 = tag19;
    }

    public void setTag20(String tag20) {
        this.tag20 = tag20;
    }

    public void setTag21(String tag21) {
        this.tag21 = tag21;
    }

    public void setTag22(String tag22) {
        this.tag22 = tag22;
    }

    public void setTag23(String tag23) {
        this.tag23 = tag23;
    }

    public void setTag24(String tag24) {
        this.tag24 = tag24;
    }

    public void setTag25(String tag25) {
        this.tag25 = tag25;
    }

    /**
     * This and the other map setters through setTag51 store the reference they receive. A null
     * argument clears the field, and toString then prints tag26=null without quotes.
     */
    public void setTag26(HashMap<String, String> tag26) {
        this.tag26 = tag26;
    }

    public void setTag27(HashMap<String, String> tag27) {
        this.tag27 = tag27;
    }

    public void setTag28(HashMap<String, String> tag28) {
        this.tag28 = tag28;
    }

    public void setTag29(HashMap<String, String> tag29) {
        this.tag29 = tag29;
    }

    public void setTag30(HashMap<String, String> tag30) {
        this.tag30 = tag30;
    }

    public void setTag31(HashMap<String, String> tag31) {
        this.tag31 = tag31;
    }

    public void setTag32(HashMap<String, String> tag32) {
        this.tag32 = tag32;
    }

    public void setTag33(HashMap<String, String> tag33) {
        this.tag33 = tag33;
    }

    public void setTag34(HashMap<String, String> tag34) {
        this.tag34 = tag34;
    }

    public void setTag35(HashMap<String, String> tag35) {
        this.tag35 = tag35;
    }

    public void setTag36(HashMap<String, String> tag36) {
        this.tag36 = tag36;
    }

    public void setTag37(HashMap<String, String> tag37) {
        this.tag37 = tag37;
    }

    public void setTag38(HashMap<String, String> tag38) {
        this.tag38 = tag38;
    }

    public void setTag39(HashMap<String, String> tag39) {
        this.tag39 = tag39;
    }

    public void setTag40(HashMap<String, String> tag40) {
        this.tag40 = tag40;
    }

    public void setTag41(HashMap<String, String> tag41) {
        this.tag41 = tag41;
    }

    public void setTag42(HashMap<String, String> tag42) {
        this.tag42 = tag42;
    }

    public void setTag43(HashMap<String, String> tag43) {
        this.tag43 = tag43;
    }

    public void setTag44(HashMap<String, String> tag44) {
        this.tag44 = tag44;
    }

    public void setTag45(HashMap<String, String> tag45) {
        this.tag45 = tag45;
    }

    public void setTag46(HashMap<String, String> tag46) {
        this.tag46 = tag46;
    }

    public void setTag47(HashMap<String, String> tag47) {
        this.tag47 = tag47;
    }

    public void setTag48(HashMap<String, String> tag48) {
        this.tag48 = tag48;
    }

    public void setTag49(HashMap<String, String> tag49) {
        this.tag49 = tag49;
    }

    public void setTag50(HashMap<String, String> tag50) {
        this.tag50 = tag50;
    }

    public void setTag51(HashMap<String, String> tag51) {
        this.tag51 = tag51;
    }

    /**
     * Writes the second slot of its pair. It sits after the map setters, apart from its partner,
     * but the two fields stay independent.
     */
    public void setUnionPay2(String unionPay2) {
        this.unionPay2 = unionPay2;
    }

    public void setMerchantInformationLanguageTemplate(HashMap<String, String> merchantInformationLanguageTemplate) {
        this.merchantInformationLanguageTemplate = merchantInformationLanguageTemplate;
    }

    /**
     * The string-valued tag setters from here through setTag79 overwrite their field on every call
     * and accept null.
     */
    public void setTag65(String tag65) {
        this.tag65 = tag65;
    }

    public void setTag66(String tag66) {
        this.tag66 = tag66;
    }

    public void setTag67(String tag67) {
        this.tag67 = tag67;
    }

    public void setTag68(String tag68) {
        this.tag68 = tag68;
    }

    public void setTag69(String tag69) {
        this.tag69 = tag69;
    }

    public void setTag70(String tag70) {
        this.tag70 = tag70;
    }

    public void setTag71(String tag71) {
        this.tag71 = tag71;
    }

    public void setTag72(String tag72) {
        this.tag72 = tag72;
    }

    public void setTag73(String tag73) {
        this.tag73 = tag73;
    }

    public void setTag74(String tag74) {
        this.tag74 = tag74;
    }

    public void setTag75(String tag75) {
        this.tag75 = tag75;
    }

    public void setTag76(String tag76) {
        this.tag76 = tag76;
    }

    public void setTag77(String tag77) {
        this.tag77 = tag77;
    }

    public void setTag78(String tag78) {
        this.tag78 = tag78;
    }

    public void setTag79(String tag79) {
        this.tag79 = tag79;
    }

    /**
     * The map setters from here through setTag99 keep the caller's HashMap itself, just like
     * setTag26 through setTag51. Clearing or refilling that map later changes what this object
     * holds.
     */
    public void setTag80(HashMap<String, String> tag80) {
        this.tag80 = tag80;
    }

    public void setTag81(HashMap<String, String> tag81) {
        this.tag81 = tag81;
    }

    public void setTag82(HashMap<String, String> tag82) {
        this.tag82 = tag82;
    }

    public void setTag83(HashMap<String, String> tag83) {
        this.tag83 = tag83;
    }

    public void setTag84(HashMap<String, String> tag84) {
        this.tag84 = tag84;
    }

    public void setTag85(HashMap<String, String> tag85) {
        this.tag85 = tag85;
    }

    public void setTag86(HashMap<String, String> tag86) {
        this.tag86 = tag86;
    }

    public void setTag87(HashMap<String, String> tag87) {
        this.tag87 = tag87;
    }

    public void setTag88(HashMap<String, String> tag88) {
        this.tag88 = tag88;
    }

    public void setTag89(HashMap<String, String> tag89) {
        this.tag89 = tag89;
    }

    public void setTag90(HashMap<String, String> tag90) {
        this.tag90 = tag90;
    }

    public void setTag91(HashMap<String, String> tag91) {
        this.tag91 = tag91;
    }

    public void setTag92(HashMap<String, String> tag92) {
        this.tag92 = tag92;
    }

    public void setTag93(HashMap<String, String> tag93) {
        this.tag93 = tag93;
    }

    public void setTag94(HashMap<String, String> tag94) {
        this.tag94 = tag94;
    }

    public void setTag95(HashMap<String, String> tag95) {
        this.tag95 = tag95;
    }

    public void setTag96(HashMap<String, String> tag96) {
        this.tag96 = tag96;
    }

    public void setTag97(HashMap<String, String> tag97) {
        this.tag97 = tag97;
    }

    public void setTag98(HashMap<String, String> tag98) {
        this.tag98 = tag98;
    }

    public void setTag99(HashMap<String, String> tag99) {
        this.tag99 = tag99;
    }

    /**
     * Stores the caller's map, not a copy. Setting it does not fill or clear billId, storeId or
     * the other single-value fields declared near it.
     */
    public void setAdditionalDataFieldTemplate(HashMap<String, String> additionalDataFieldTemplate) {
        this.additionalDataFieldTemplate = additionalDataFieldTemplate;
    }
    /**
     * Like the other tagSixtyTwo setters, it stores its argument unchanged, and a repeated call
     * replaces the earlier value.
     */
    public void setTagSixtyTwo18(String tagSixtyTwo18) {
        this.tagSixtyTwo18 = tagSixtyTwo18;
    }

    public void setTagSixtyTwo15(String tagSixtyTwo15) {
        this.tagSixtyTwo15 = tagSixtyTwo15;
    }

    public void setTagSixtyTwo16(String tagSixtyTwo16) {
        this.tagSixtyTwo16 = tagSixtyTwo16;
    }

    public void setTagSixtyTwo17(String tagSixtyTwo17) {
        this.tagSixtyTwo17 = tagSixtyTwo17;
    }

    public void setTagSixtyTwo19(String tagSixtyTwo19) {
        this.tagSixtyTwo19 = tagSixtyTwo19;
    }

    public void setTagSixtyTwo20(String tagSixtyTwo20) {
        this.tagSixtyTwo20 = tagSixtyTwo20;
    }

    public void setTagSixtyTwo21(String tagSixtyTwo21) {
        this.tagSixtyTwo21 = tagSixtyTwo21;
    }

    public void setTagSixtyTwo22(String tagSixtyTwo22) {
        this.tagSixtyTwo22 = tagSixtyTwo22;
    }


    /**
     * Stores the given text as it is. Nothing here parses it or checks that the other fields agree
     * with it.
     */
    public void setRawTlv(String rawTlv) {
        this.rawTlv = rawTlv;
    }

    /**
     * Returns false for a fresh object, so a caller that never calls setMalformedTlv gets false
     * whatever the other fields hold.
     */
    public boolean isMalformedTlv() {
        return isMalformedTlv;
    }

    /**
     * With the accessor named isMalformedTlv and this setter named setMalformedTlv,
     * JavaBeans-style tools see the pair as a property called malformedTlv.
     */
    public void setMalformedTlv(boolean malformedTlv) {
        isMalformedTlv = malformedTlv;
    }

    /**
     * Builds the output by concatenation each time it is called. Fields not written here, such as
     * rawTlv, the mandatory flags, the two id lengths and tagSixtyTwo15 through tagSixtyTwo22,
     * never appear in it, so a new field shows up only if it is added to this expression by hand.
     */
    @Override
    public String toString() {
        // String fields print inside single quotes, so a null merchantName renders as
        // merchantName='null'. Map fields print without quotes through HashMap.toString: a map
        // holding key "00" with value "AB" renders as tag26={00=AB}. With several keys, the order
        // follows HashMap's internal order, not insertion order.
        return "QrCodeData{" +
                "payloadFormatIndicator='" + payloadFormatIndicator + '\'' +
                ", pointOfInitiation='" + pointOfInitiation + '\'' +
                ", mVisaMerchantId='" + mVisaMerchantId + '\'' +
                ", mVisaMerchantPan='" + mVisaMerchantPan + '\'' +
                ", aliasId='" + aliasId + '\'' +
                ", masterCardPan1='" + masterCardPan1 + '\'' +
                ", masterCardPan2='" + masterCardPan2 + '\'' +
                ", npciid1='" + npciid1 + '\'' +
                ", npciid2='" + npciid2 + '\'' +
                ", tag08='" + tag08 + '\'' +
                ", discover1='" + discover1 + '\'' +
                ", discover2='" + discover2 + '\'' +
                ", amex1='" + amex1 + '\'' +
                ", amex2='" + amex2 + '\'' +
                ", jcb1='" + jcb1 + '\'' +
                ", jcb2='" + jcb2 + '\'' +
                ", unionPay1='" + unionPay1 + '\'' +
                ", unionPay2='" + unionPay2 + '\'' +
                ", tag17='" + tag17 + '\'' +
                ", tag18='" + tag18 + '\'' +
                ", tag19='" + tag19 + '\'' +
                ", tag20='" + tag20 + '\'' +
                ", tag21='" + tag21 + '\'' +
                ", tag22='" + tag22 + '\'' +
                ", tag23='" + tag23 + '\'' +
                ", tag24='" + tag24 + '\'' +
                ", tag25='" + tag25 + '\'' +
                ", tag26=" + (tag26 == null ? "null" : tag26.toString()) +
                ", tag27=" + (tag27 == null ? "null" : tag27.toString()) +
                ", tag28=" + (tag28 == null ? "null" : tag28.toString()) +
                ", tag29=" + (tag29 == null ? "null" : tag29.toString()) +
                ", tag30=" + (tag30 == null ? "null" : tag30.toString()) +
                ", tag31=" + (tag31 == null ? "null" : tag31.toString()) +
                ", tag32=" + (tag32 == null ? "null" : tag32.toString()) +
                ", tag33=" + (tag33 == null ? "null" : tag33.toString()) +
                ", tag34=" + (tag34 == null ? "null" : tag34.toString()) +
                ", tag35=" + (tag35 == null ? "null" : tag35.toString()) +
                ", tag36=" + (tag36 == null ? "null" : tag36.toString()) +
                ", tag37=" + (tag37 == null ? "null" : tag37.toString()) +
                ", tag38=" + (tag38 == null ? "null" : tag38.toString()) +
                ", tag39=" + (tag39 == null ? "null" : tag39.toString()) +
                ", tag40=" + (tag40 == null ? "null" : tag40.toString()) +
                ", tag41=" + (tag41 == null ? "null" : tag41.toString()) +
                ", tag42=" + (tag42 == null ? "null" : tag42.toString()) +
                ", tag43=" + (tag43 == null ? "null" : tag43.toString()) +
                ", tag44=" + (tag44 == null ? "null" : tag44.toString()) +
                ", tag45=" + (tag45 == null ? "null" : tag45.toString()) +
                ", tag46=" + (tag46 == null ? "null" : tag46.toString()) +
                ", tag47=" + (tag47 == null ? "null" : tag47.toString()) +
                ", tag48=" + (tag48 == null ? "null" : tag48.toString()) +
                ", tag49=" + (tag49 == null ? "null" : tag49.toString()) +
                ", tag50=" + (tag50 == null ? "null" : tag50.toString()) +
                ", tag51=" + (tag51 == null ? "null" : tag51.toString()) +
                ", merchantCategoryCode='" + merchantCategoryCode + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", tipAndFeeIndicator='" + tipAndFeeIndicator + '\'' +
                ", convenienceFeeAmount='" + convenienceFeeAmount + '\'' +
                ", primaryId='" + primaryId + '\'' +
                ", secondaryId='" + secondaryId + '\'' +
                ", convenienceFeePercentage='" + convenienceFeePercentage + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", billId='" + billId + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", storeId='" + storeId + '\'' +
                ", loyaltyNumber='" + loyaltyNumber + '\'' +
                ", referenceId='" + referenceId + '\'' +
                ", consumerId='" + consumerId + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", purpose='" + purpose + '\'' +
                ", additionalConsumerDataRequest='" + additionalConsumerDataRequest + '\'' +
                ", tagSixtyTwo10='" + tagSixtyTwo10 + '\'' +
                ", addDataMasterCard1='" + addDataMasterCard1 + '\'' +
                ", addDataMasterCard2='" + addDataMasterCard2 + '\'' +
                ", addDataNpci1='" + addDataNpci1 + '\'' +
                ", addDataNpci2='" + addDataNpci2 + '\'' +
                ", crc='" + crc + '\'' +
                ", additionalDataFieldTemplate=" + (additionalDataFieldTemplate == null ? "null" : additionalDataFieldTemplate.toString()) +
                ", merchantInformationLanguageTemplate=" + (merchantInformationLanguageTemplate == null ? "null" : merchantInformationLanguageTemplate.toString()) +
                ", tag65='" + tag65 + '\'' +
                ", tag66='" + tag66 + '\'' +
                ", tag67='" + tag67 + '\'' +
                ", tag68='" + tag68 + '\'' +
                ", tag69='" + tag69 + '\'' +
                ", tag70='" + tag70 + '\'' +
                ", tag71='" + tag71 + '\'' +
                ", tag72='" + tag72 + '\'' +
                ", tag73='" + tag73 + '\'' +
                ", tag74='" + tag74 + '\'' +
                ", tag75='" + tag75 + '\'' +
                ", tag76='" + tag76 + '\'' +
                ", tag77='" + tag77 + '\'' +
                ", tag78='" + tag78 + '\'' +
                ", tag79='" + tag79 + '\'' +
                ", tag80=" + (tag80 == null ? "null" : tag80.toString()) +
                ", tag81=" + (tag81 == null ? "null" : tag81.toString()) +
                ", tag82=" + (tag82 == null ? "null" : tag82.toString()) +
                ", tag83=" + (tag83 == null ? "null" : tag83.toString()) +
                ", tag84=" + (tag84 == null ? "null" : tag84.toString()) +
                ", tag85=" + (tag85 == null ? "null" : tag85.toString()) +
                ", tag86=" + (tag86 == null ? "null" : tag86.toString()) +
                ", tag87=" + (tag87 == null ? "null" : tag87.toString()) +
                ", tag88=" + (tag88 == null ? "null" : tag88.toString()) +
                ", tag89=" + (tag89 == null ? "null" : tag89.toString()) +
                ", tag90=" + (tag90 == null ? "null" : tag90.toString()) +
                ", tag91=" + (tag91 == null ? "null" : tag91.toString()) +
                ", tag92=" + (tag92 == null ? "null" : tag92.toString()) +
                ", tag93=" + (tag93 == null ? "null" : tag93.toString()) +
                ", tag94=" + (tag94 == null ? "null" : tag94.toString()) +
                ", tag95=" + (tag95 == null ? "null" : tag95.toString()) +
                ", tag96=" + (tag96 == null ? "null" : tag96.toString()) +
                ", tag97=" + (tag97 == null ? "null" : tag97.toString()) +
                ", tag98=" + (tag98 == null ? "null" : tag98.toString()) +
                ", tag99=" + (tag99 == null ? "null" : tag99.toString()) +
                '}';
    }

}
