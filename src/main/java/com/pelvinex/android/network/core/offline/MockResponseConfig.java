/*
 * Maps an HTTP method plus a request path to a relative asset name for an offline mock reply. A
 * static initializer fills one shared map once, when the class is first used, and getAssetPath
 * only reads it afterwards. Each key is the method name joined directly to a path pattern with no
 * separator, so GET with /dps/countries becomes GET/dps/countries.
 */
package com.pelvinex.android.network.core.offline;

import java.util.HashMap;

public class MockResponseConfig {
    /**
     * A later put with an equal key replaces the earlier value, so each method-and-path key yields
     * exactly one asset name.
     */
    private static HashMap<String, String> hashMap = new HashMap<String, String>();
    static {
        // accounts
        hashMap.put("GET"+"/dps/apps/.*/users/.*/paymentInstruments/.*/atm", "offline/cardlessatm/retrieve");
        hashMap.put("POST"+"/dps/apps/.*/users/.*/paymentInstruments/.*/atm", "offline/cardlessatm/generate");
        hashMap.put("DELETE"+"/dps/apps/.*/users/.*/paymentInstruments/.*/atm", "offline/cardlessatm/delete");

        hashMap.put("GET"+"/dps/apps/.*/users/.*/paymentInstruments/.*/alerts", "offline/alerts/get");
        hashMap.put("PUT"+"/dps/apps/.*/users/.*/paymentInstruments/.*/alerts", "offline/alerts/put");
        // Repeating the PUT alerts entry stores the same value again and changes nothing; the POST
        // on the same path is a separate key because its method prefix differs.
        hashMap.put("PUT"+"/dps/apps/.*/users/.*/paymentInstruments/.*/alerts", "offline/alerts/put");        hashMap.put("POST"+"/dps/apps/.*/users/.*/paymentInstruments/.*/alerts", "offline/common/accpetPhoneTerms");
        hashMap.put("POST"+"/dps/vapps/.*/appdevices", "offline/preLogin/appDevices");
        hashMap.put("GET"+"/dps/apps/.*/users/.*/paymentInstruments/.*/vctc/v1", "offline/vctc/getTransactionControl");
        hashMap.put("PUT"+"/dps/apps/.*/users/.*/paymentInstruments/.*/vctc/v1", "offline/vctc/updateTransactionControl");
        hashMap.put("PATCH"+"/dps/apps/.*/users/.*/paymentInstruments/.*/status", "offline/vctc/updatecardstatus");
      // Balances
        hashMap.put("GET"+"/dps/apps/.*/users/.*/paymentInstruments/.*/balances", "offline/balances");
        // Vtns calls
        hashMap.put("GET"+"/dps/countries", "offline/vtns/getCountries");
        hashMap.put("GET"+"/dps/apps/.*/users/.*/travel/itinerary", "offline/vtns/getTravelItinerary");
        hashMap.put("POST"+"/dps/apps/.*/users/.*/travel/itinerary", "offline/vtns/addTravelItinerary");
        hashMap.put("PUT"+"/dps/apps/.*/users/.*/travel/itinerary/.*", "offline/vtns/updateTravelItinerary");
        hashMap.put("DELETE"+"/dps/apps/.*/users/.*/travel/itinerary/.*", "offline/vtns/deleteTravelItinerary");
        // OTVC

        hashMap.put("POST"+"/dps/apps/.*/users/.*/otvc", "offline/otvc/sendOtp");
        hashMap.put("PUT"+"/dps/apps/.*/users/.*/otvc", "offline/otvc/verifyOtp");

        // add card calls
        hashMap.put("POST"+"/dps/apps/.*/users/.*/paymentInstruments", "offline/addCard");
        // GET and POST on the bare paymentInstruments path are different keys from the PATCH entry
        // below, whose pattern has an extra trailing segment.
        hashMap.put("GET"+"/dps/apps/.*/users/.*/paymentInstruments", "offline/getCard/noCardVerification");
        hashMap.put("PATCH"+"/dps/apps/.*/users/.*/paymentInstruments/.*", "offline/editCard");

        // Custom feature
        hashMap.put("GET"+"/dps/apps/.*/users/.*/paymentInstruments.*/dynamicResources/.*", "offline/customfeature/signedPayload");
        // validate card
        hashMap.put("POST"+"/dps/apps/.*/resources/validation", "offline/cardeligibility");

        // Push Payments
        hashMap.put("POST"+"/dps/apps/.*/users/.*/paymentInstruments/.*/scanToPay", "offline/pushpayments/makePushPaymentsTransaction");
        // Send-money and scan-to-pay POSTs map to one asset, so both return the same canned
        // transaction reply.
        hashMap.put("POST"+"/dps/apps/.*/users/.*/paymentInstruments/.*/sendMoney", "offline/pushpayments/makePushPaymentsTransaction");
        hashMap.put("POST"+"/dps/apps/.*/users/.*/recipientDetails", "offline/pushpayments/getRecipientDetail");
        hashMap.put("GET"+"/dps/apps/.*/users/.*/paymentInstruments/.*/directTransactionHistory", "offline/pushpayments/getPushPaymentsTransactionHistory");

        //Receive money
        hashMap.put("GET"+"/dps/apps/.*/users/.*/paymentInstruments/.*/alias", "offline/receivemoney/getAlias");
        hashMap.put("POST"+"/dps/apps/.*/users/.*/paymentInstruments/.*/alias", "offline/receivemoney/createAlias");
        hashMap.put("DELETE"+"/dps/apps/.*/users/.*/paymentInstruments/.*/alias", "offline/receivemoney/deleteAlias");

    }

    /**
     * Builds the key as requestMethod followed by path and looks it up as exact text, returning
     * null when no stored key is equal. For example, getAssetPath("/dps/countries", "GET") looks
     * up GET/dps/countries and returns offline/vtns/getCountries. The path comes first and the
     * method second.
     */
    public static String getAssetPath(String path, String requestMethod) {
        return hashMap.get(requestMethod+path);
    }
}
