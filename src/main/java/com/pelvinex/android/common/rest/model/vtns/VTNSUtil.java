/*
 * Supplies the comparison rules that the itinerary models delegate to: destination equality,
 * order-free comparison of destination lists, and ordering of itineraries by departure date.
 */
package com.pelvinex.android.common.rest.model.vtns;

import android.text.TextUtils;

import com.pelvinex.android.common.utils.DateFormatUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VTNSUtil {

    public static boolean equalsDestinationList(List<Destination> thisList, List<Destination> thatList) {
        // Two null lists are equal; a null list and a non-null list are not.
        if (thisList == null || thatList == null) {
            return thisList == thatList;
        }
        // Copying into sets relies on Destination's equals and hashCode, so order and repeated
        // entries do not matter.
        Set<Destination> thisSet = new HashSet<Destination>(thisList);
        Set<Destination> thatSet = new HashSet<Destination>(thatList);
        return thisSet.equals(thatSet);
    }

    public static boolean equalsDestination(Destination thisObj, Object thatObj) {
        if (thisObj == thatObj) {
            return true;
        }
        Destination that = (Destination) thatObj;
        boolean equal = false;

        // The argument's state code decides the rule: when it is non-empty, only state codes are
        // compared, and a missing or empty state code on this side gives false; otherwise the two
        // numerical country codes are compared, and both must be non-empty.
        if(that.getStateCode() != null && !that.getStateCode().isEmpty()){
            if(thisObj.getStateCode() != null && !thisObj.getStateCode().isEmpty()){
                equal = thisObj.getStateCode().equals(that.getStateCode());
            }
        } else {
            if(!TextUtils.isEmpty(that.getNumericalCountryCode()) && !TextUtils.isEmpty(thisObj.getNumericalCountryCode())){
                equal = thisObj.getNumericalCountryCode().equals(that.getNumericalCountryCode());
            }
        }
        return equal;
    }

    public static int compareItinerary(Itinerary lhs, Itinerary rhs) {

        int ret = 0;
        // A new formatter is built on each call with the yyyy-MM-dd pattern; for example, a
        // departure one day earlier than rhs gives -1, and the same day gives 0.
        DateFormatUtil formatter = new DateFormatUtil("yyyy-MM-dd");
        try {
            Date thisDate = formatter.parse(lhs.getDepartureDate());
            Date thatDate = formatter.parse(rhs.getDepartureDate());
            if (thisDate.before(thatDate)) {
                ret = -1;
            } else if (!(thisDate.equals(thatDate))) {
                ret = 1;
            }
        } catch (ParseException e) {
            // unparsable dates compare as equal
        }
        return ret;
    }
}
