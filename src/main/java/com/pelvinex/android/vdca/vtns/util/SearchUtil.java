/*
 * Compares display results by priority for sorting.
 */
package com.pelvinex.android.vdca.vtns.util;

import com.pelvinex.android.vdca.vtns.search.view.DisplayResult;

public class SearchUtil {

    /**
     * Returns -1, 0 or 1, matching the Comparator contract, so lower priority sorts first. For
     * example, priorities 2 and 5 give -1, and equal priorities give 0.
     */
    public static int compareDisplayResults(DisplayResult left, DisplayResult right) {
        int ret = 0;
        if (left.getPriority() < right.getPriority()) {
            ret = -1;
        }
        else if (left.getPriority() == right.getPriority()) {
            ret = 0;
        }
        else {
            ret = 1;
        }
        return ret;
    }
}
