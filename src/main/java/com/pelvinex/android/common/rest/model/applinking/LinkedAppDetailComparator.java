package com.pelvinex.android.common.rest.model.applinking;

import java.util.Comparator;

/**
 * Class used for comparing two objects of LinkedAppDetail class.
 */
public class LinkedAppDetailComparator implements Comparator<LinkedAppDetail> {

    /**
     * Method used to compare two LinkedAppDetail objects and return their sort order.
     */
    @Override
    public int compare(final LinkedAppDetail linkedAppDetail1, final LinkedAppDetail linkedAppDetail2) {

        // Sorts ascending by parsed order. Integer.compareTo is used instead of subtraction, so
        // comparing against the Integer.MAX_VALUE fallback cannot overflow.
        int result = Integer.valueOf(linkedAppDetail1.getSortOrder()).compareTo(linkedAppDetail2.getSortOrder());

        // If the sort values are the same, do an alphabetical compare based on the app name
        if (result == 0) {
            // Ties, including two unparsable orders, fall back to a case-sensitive name compare,
            // so names must be non-null whenever orders tie.
            result = linkedAppDetail1.getAppLinkName().compareTo(linkedAppDetail2.getAppLinkName());
        }

        return result;
    }
}
