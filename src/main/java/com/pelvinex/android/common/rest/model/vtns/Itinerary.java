/*
 * Describes one travel itinerary with its dates, destinations and account numbers, mapped to JSON
 * keys by Gson and passed between components as a Parcelable. equals and hashCode rest only on the
 * return date, the departure date and the destinations taken as a set. Two itineraries that list
 * the same destinations in a different order are therefore equal, and the id, bid and account
 * numbers take no part. compareTo orders itineraries by departure date alone, through VTNSUtil.
 */
package com.pelvinex.android.common.rest.model.vtns;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Traveller Itineraries
 */

public class Itinerary implements Parcelable,Comparable<Itinerary> {

    @SerializedName("returnDate")
    private String returnDate;

    @SerializedName("partnerBid")
    private String partnerBid;

    @SerializedName("itineraryID")
    private String itineraryID;

    @SerializedName("destinations")
    private List<Destination> destinations;

    @SerializedName("departureDate")
    private String departureDate;

    @SerializedName("primaryAccountNumbers")
    private List<PrimaryAccountNumber> primaryAccountNumbers;

    public Itinerary() {

    }

    /**
     * Fields are read in the exact order writeToParcel writes them, with destinations rebuilt as a
     * typed list by Destination.CREATOR; adding a field needs the same position on both sides.
     */
    protected Itinerary(Parcel in) {
        returnDate = in.readString();
        partnerBid = in.readString();
        itineraryID = in.readString();
        destinations = in.createTypedArrayList(Destination.CREATOR);
        departureDate = in.readString();
    }

    public static final Creator<Itinerary> CREATOR = new Creator<Itinerary>() {
        @Override
        public Itinerary createFromParcel(Parcel in) {
            return new Itinerary(in);
        }

        @Override
        public Itinerary[] newArray(int size) {
            return new Itinerary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnDate);
        dest.writeString(partnerBid);
        dest.writeString(itineraryID);
        // writeTypedList calls each Destination's writeToParcel, which createTypedArrayList on the
        // reading side expects.
        dest.writeTypedList(destinations);
        dest.writeString(departureDate);
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setPartnerBid(String partnerBid) {
        this.partnerBid = partnerBid;
    }

    public String getPartnerBid() {
        return partnerBid;
    }

    public void setItineraryID(String itineraryID) {
        this.itineraryID = itineraryID;
    }

    public String getItineraryID() {
        return itineraryID;
    }

    public void setDestinations(List<Destination> destinations) {
        this.destinations = destinations;
    }

    public List<Destination> getDestinations() {
        return destinations;
    }

    public void setPrimaryAccountNumbers(List<PrimaryAccountNumber> primaryAccountNumbers) {
        this.primaryAccountNumbers = primaryAccountNumbers;
    }
    public List<PrimaryAccountNumber> getPrimaryAccountNumbers() {
        return primaryAccountNumbers;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null || getClass() != that.getClass()) return false;
        Itinerary other = (Itinerary) that;
        // Destinations are compared as sets through VTNSUtil, so their order and any repeated
        // entries do not matter.
        return (Objects.equals(returnDate, other.returnDate)) &&
                VTNSUtil.equalsDestinationList(destinations, other.destinations) &&
                (Objects.equals(departureDate, other.departureDate));
    }

    @Override
    public int hashCode() {
        // Hashes the destinations as a HashSet so that the hash, like equals, ignores order and
        // duplicates; for example, lists [A, B] and [B, A] give the same set and the same hash.
        return Objects.hash(returnDate, destinations == null ? null : new HashSet<>(destinations), departureDate);
    }

    @Override
    public int compareTo(Itinerary o) {
        // Negative when this itinerary departs before o, positive when it departs later, and zero
        // for the same day or when a date fails to parse.
        return VTNSUtil.compareItinerary(this, o);
    }
}
