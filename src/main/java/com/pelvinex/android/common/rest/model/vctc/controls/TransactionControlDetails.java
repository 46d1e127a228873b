/*
 * Groups a document identifier with its lists of global and per-transaction controls and parcels
 * the whole set. writeTypedList and readTypedList hand each element to that element's own
 * writeToParcel and CREATOR, so those classes decide how a single control is flattened. This class
 * only fixes the order: identifier, then global controls, then transaction controls.
 */
package com.pelvinex.android.common.rest.model.vctc.controls;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TransactionControlDetails implements Parcelable {
    private String documentId;
    private List<GlobalControl> globalControls;
    private List<TransactionControl> transactionControls;

    public TransactionControlDetails() {
    }

    protected TransactionControlDetails(Parcel in) {
        // Fresh lists are created before reading because readTypedList fills a list the caller
        // supplies; as a result, both getters return non-null lists on an unparceled instance.
        this.globalControls = new ArrayList<GlobalControl>();
        this.transactionControls = new ArrayList<TransactionControl>();
        this.documentId = in.readString();
        in.readTypedList(globalControls, GlobalControl.CREATOR);
        in.readTypedList(transactionControls, TransactionControl.CREATOR);
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public List<GlobalControl> getGlobalControls() {
        return globalControls;
    }

    public void setGlobalControls(List<GlobalControl> globalControls) {
        this.globalControls = globalControls;
    }

    public List<TransactionControl> getTransactionControls() {
        return transactionControls;
    }

    public void setTransactionControls(List<TransactionControl> transactionControls) {
        this.transactionControls = transactionControls;
    }


    public static final Creator<TransactionControlDetails> CREATOR = new Creator<TransactionControlDetails>() {
        @Override
        public TransactionControlDetails createFromParcel(Parcel source) {
            return new TransactionControlDetails(source);
        }

        @Override
        public TransactionControlDetails[] newArray(int size) {
            return new TransactionControlDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.documentId);
        // The lists must be written in the order the constructor reads them; both are typed lists,
        // so a swap would hand bytes to the wrong CREATOR.
        dest.writeTypedList(globalControls);
        dest.writeTypedList(transactionControls);
    }
}
