package com.pelvinex.android.common.rest.model.pushpayments;

import com.google.gson.annotations.SerializedName;

/**
 * Purchase identifiers of a scan-to-pay transaction, read from the merchant's QR code.
 */
public class PushFundsTransaction {

    @SerializedName("primaryId")
    private PurchaseIdentifier primaryId;

    @SerializedName("secondaryId")
    private String secondaryId;

    public PurchaseIdentifier getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(PurchaseIdentifier primaryId) {
        this.primaryId = primaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public class PurchaseIdentifier {

        @SerializedName("referenceNumber")
        private String referenceNumber;

        @SerializedName("type")
        private String type;

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public void setReferenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
