/*
 * Carries the terms identifiers a partner accepts during enrollment as a string array. The array
 * can be set directly or built from TermsGuidValue items. It travels through an Android Parcel
 * with writeToParcel and the Parcel constructor. An unset array stays null on both sides.
 */
package com.pelvinex.android.common.rest.model.sso;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;
import com.pelvinex.android.common.rest.model.termsConditions.TermsAndConditions;

import java.util.ArrayList;
import java.util.List;

public class PartnerEnrollRequest implements Parcelable {
    private String[] termsAcceptance;

    /**
     * @return the termsAcceptance
     */
    public String[] getTermsAcceptance() {
        return termsAcceptance;
    }

    /**
     * @param termsAcceptance the termsAcceptance to set
     */
    public void setTermsAcceptance(String[] termsAcceptance) {
        this.termsAcceptance = termsAcceptance;
    }


    public PartnerEnrollRequest() {
    }

    /**
     * Builds termsAcceptance from the guid of each item in input order. A null list throws
     * NullPointerException when iterated, and an empty list gives an empty array.
     */
    public PartnerEnrollRequest(List<TermsGuidValue> termsGuidValues) {

        List<String> guids = new ArrayList<>();
        TermsAndConditions termsAndConditions;
        for (TermsGuidValue termsGuidValue : termsGuidValues) {
            termsAndConditions = new TermsAndConditions();
            if (!TextUtils.isEmpty(termsGuidValue.getGuid())) {
                termsAndConditions.setGuid(termsGuidValue.getGuid());
            }
            // Every guid is added, including null or empty ones, so three inputs always give three
            // entries.
            guids.add(termsGuidValue.getGuid());
        }

        String[] guidArrays = new String[guids.size()];
        // Fills the pre-sized array, e.g. two guids yield a length-two array holding them in list
        // order.
        guids.toArray(guidArrays);
        this.setTermsAcceptance(guidArrays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the object to a parcel.
     *
     * @param dest  Parcel to which to write the data.
     * @param parms Not used.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int parms) {
        // writeStringArray accepts null, and createStringArray in the Parcel constructor then
        // returns null, so an unset array survives the round trip.
        dest.writeStringArray(termsAcceptance);
    }

    protected PartnerEnrollRequest(final Parcel in) {
        termsAcceptance = in.createStringArray();
    }

    public static final Parcelable.Creator<PartnerEnrollRequest> CREATOR = new Parcelable.Creator<PartnerEnrollRequest>() {
        @Override
        public PartnerEnrollRequest createFromParcel(final Parcel in) {
            return new PartnerEnrollRequest(in);
        }

        @Override
        public PartnerEnrollRequest[] newArray(final int size) {
            return new PartnerEnrollRequest[size];
        }
    };

}
