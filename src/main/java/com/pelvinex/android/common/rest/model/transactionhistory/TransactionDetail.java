/*
 * Models one transaction-history entry and turns its raw fields into display text. That text
 * covers a merchant label that falls back to the description, a formatted amount, and a status.
 * The status is either capitalised as stored or mapped to a localised posted or pending string.
 * The nested TransactionType maps a numeric code string to the sign prefix shown before the
 * amount.
 */
package com.pelvinex.android.common.rest.model.transactionhistory;

import android.text.TextUtils;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.WordUtils;

public class TransactionDetail {

    private String transactionId;
    private String transactionKey;
    private String transactionType;
    private String cardType;
    private String visaTransactionId;
    private String pan;
    private String merchantName;
    private String transactionDesc;
    private String transactionDate;
    private String postedDateTime;
    private TransactionAmount transactionAmount;
    private String transactionStatus;

    public String getMerchantName() {

        // Falls back to transactionDesc when merchantName is null or empty, then to an empty
        // string; e.g. a null name with description Refund gives Refund.
        return (!TextUtils.isEmpty(merchantName) ? merchantName : !TextUtils.isEmpty(transactionDesc) ? transactionDesc : "");
    }

    public String getTransactionDateString() {
        return transactionDate;
    }

    public String getTransactionAmount() {
        // TransactionAmount returns an empty string for a null value, but transactionAmount itself
        // must be non-null here.
        return this.transactionAmount.getFormattedAmount();
    }

    public static String getLocalizedStatus(String txnStatus) {
        // A null or empty status and Posted in any case both become the localised posted string,
        // and PENDING becomes the pending string. Any other value, e.g. Declined, is returned
        // unchanged.
        if (TextUtils.isEmpty(txnStatus) || "Posted".equalsIgnoreCase(txnStatus)) {
            txnStatus = LocaleUtils.getLocalizedStringByLocale(VmcpAppData.getInstance().getUserSessionData().getAppResolvedLocale().toString(), R.string.th_status_posted);
        } else if ("Pending".equalsIgnoreCase(txnStatus)) {
            txnStatus = LocaleUtils.getLocalizedStringByLocale(VmcpAppData.getInstance().getUserSessionData().getAppResolvedLocale().toString(), R.string.th_status_pending);
        }
        return txnStatus;
    }

    public String getTransactionStatus() {
        // Only capitalises the stored status; localisation is done separately by
        // getLocalizedStatus.
        return WordUtils.capitalizeString(this.transactionStatus);
    }

    /**
     * Enum that contains the types of possible transaction.
     * <p>
     * NOTE: Prefix is used to display the values correctly
     * on the UI layer.
     */
    public enum TransactionType {

        NO_IMPACT("0", ""),
        /**
         * Codes 1 and 3 carry a minus prefix for the debit types; the other three types have no
         * sign.
         */
        DEBIT_FUND("1", "-"),
        CREDIT_FUND("2", ""),
        MEMO_DEBIT_FUND("3", "-"),
        MEMO_CREDIT_FUND("4", "");

        private String prefix;
        private String code;

        TransactionType(String code, final String prefix) {
            this.prefix = prefix;
            this.code = code;
        }

        public final String getPrefix() {
            return prefix;
        }

        public final String getCode() {
            return code;
        }

        /**
         * Compares codes ignoring case in declaration order. An unknown or null code falls back to
         * NO_IMPACT, e.g. 7 gives NO_IMPACT while 3 gives MEMO_DEBIT_FUND.
         */
        public static TransactionType getType(final String code) {

            for (TransactionType type : TransactionType.values()) {
                if (type.getCode().equalsIgnoreCase(code)) {
                    return type;
                }
            }

            return NO_IMPACT;
        }
    }

}
