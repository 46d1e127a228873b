/*
 * Filters the country list behind the search box and reports the matches back to the adapter.
 * performFiltering splits the typed text into keys and narrows the list once per key. It sorts the
 * survivors with SearchUtil.compareDisplayResults and returns their display texts. publishResults
 * then hands both the ranked DisplayResult list and the text list to the listener. The two static
 * step counters are shared by every instance and are rewritten modulo 128 on most calls.
 */
package com.pelvinex.android.vdca.vtns.search.view;

import android.widget.Filter;

import com.pelvinex.android.vdca.vtns.util.SearchUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a filter for countries that are displayed to be searched for selection in the search list.
 */
public class ItemFilter extends Filter implements Comparator {
    private static int lastStep = 0;
    private static int currentStep = 1;
    private ItemFilterInterface mListener;
    static private char[] encodedKey = new char[]{'\u698f'};
    static private long decodeKey = -3104401059069884973L;
    /**
     * Holds the ranked matches written by performFiltering on the worker thread, which
     * publishResults later reads on the UI thread. An empty search key leaves it as the previous
     * filter left it.
     */
    private List<DisplayResult> displayedCountries = new ArrayList<>();
    private List<String> filteredData;
    private List<DisplayResult> searchableList;

    /**
     * The interface to notify adapter of search results.
     */
    public interface ItemFilterInterface {
        void notifyAdapter(List<DisplayResult> displayResults, List<String> filteredData);
    }

    /**
     * Raw Comparator entry point used by Collections.sort. It casts both arguments, so the list
     * must hold only DisplayResult items.
     */
    @Override
    public int compare(Object first, Object second) {
        int step = currentStep + 101;
        lastStep = step % 128;
        int comparisonScore = compare((DisplayResult) first, (DisplayResult) second);
        step = lastStep + 21;
        currentStep = step % 128;
        return comparisonScore;
    }

    public ItemFilter(List<DisplayResult> searchableList, List<String> filteredData, ItemFilterInterface listener) {
        this.searchableList = searchableList;
        this.filteredData = filteredData;
        this.mListener = listener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence searchKey) {
        FilterResults filteredResults = new FilterResults();
        if (searchKey != null && searchKey.length() != 0) {
            // Each key narrows the previous result, so a row stays only if it contains every key.
            // For example, "new york" keeps rows whose search string contains both "new" and
            // "york".
            String[] keys = searchKey.toString().trim().split(decryptLiteral().intern());
            displayedCountries = searchableList;
            int step = currentStep + 79;
            lastStep = step % 128;
            for (String key : keys) {
                displayedCountries = filterCountries(displayedCountries, key);
            }
            // Sorting uses the priorities rewritten by filterCountries, so earlier match positions
            // rank first, subject to SearchUtil's ordering.
            Collections.sort(displayedCountries, this);
            List<String> cities = new ArrayList<>();
            Iterator<DisplayResult> resultIterator = displayedCountries.iterator();
            while (resultIterator.hasNext()) {
                step = currentStep + 11;
                lastStep = step % 128;
                cities.add(resultIterator.next().getDisplayText());
            }
            filteredResults.values = cities;
            filteredResults.count = cities.size();
            return filteredResults;
        }
        int step = currentStep + 81;
        lastStep = step % 128;
        if (step % 2 != 0) {
            ((ItemFilter) null).superHashCode();
        }
        return filteredResults;
    }

    @Override
    protected void publishResults(CharSequence searchValue, FilterResults results) {
        // A non-empty result replaces the filteredData reference with the new list. An empty one
        // clears whatever list is currently held, which on first use is the list passed to the
        // constructor.
        if (results.count > 0) {
            filteredData = (ArrayList) results.values;
        } else {
            filteredData.clear();
            int step = lastStep + 123;
            currentStep = step % 128;
        }
        mListener.notifyAdapter(displayedCountries, filteredData);
        int step = currentStep + 27;
        lastStep = step % 128;
    }

    /**
     * Returns a new list and never modifies the input. Matches are fresh DisplayResult copies, so
     * the caller's items keep their original priority.
     */
    private static List<DisplayResult> filterCountries(List<DisplayResult> displayedCountries, String key) {
        List<DisplayResult> filteredItems;
        // A key equal to the separator itself is treated as matching everything, and the list is
        // copied unchanged.
        if (key.equals(decryptLiteral().intern())) {
            filteredItems = new ArrayList<>(displayedCountries);
        } else {
            filteredItems = new ArrayList<>();
            // Only the key is lowercased, so a match requires the stored search string to already
            // be lowercase.
            String lowercaseKey = key.toLowerCase();
            Iterator<DisplayResult> itemIterator = displayedCountries.iterator();
            while (itemIterator.hasNext()) {
                int step = lastStep + 1;
                currentStep = step % 128;
                DisplayResult item = itemIterator.next();
                int indexOf = item.getSearchString().indexOf(lowercaseKey);
                if (indexOf >= 0) {
                    step = currentStep + 73;
                    lastStep = step % 128;
                    // The priority becomes the smaller of the match position and the prior
                    // priority. For example, "fr" in "france" gives index 0, so the priority is 0.
                    // A later key "ce" at index 4 keeps it at min(4, 0) = 0.
                    filteredItems.add(DisplayResult.create(item.getDisplayText(), Math.min(indexOf, item.getPriority()), item.getSearchString(), item.getSubText(), item.getNumericalCountryCode(), item.getCountryCode(), item.getStateCode()));
                }
            }
        }
        return filteredItems;
    }

    public int compare(DisplayResult first, DisplayResult second) {
        int step = lastStep + 77;
        currentStep = step % 128;
        int comparisonScore = SearchUtil.compareDisplayResults(first, second);
        step = currentStep + 99;
        lastStep = step % 128;
        return comparisonScore;
    }

    /**
     * Builds the separator used to split the search text into keys.
     */
    private static String decryptLiteral() {
        char[] decodedChars = new char[1];
        int step = lastStep + 37;
        currentStep = step % 128;
        int j = 0;
        // Both branches push j above zero, so the loop body runs exactly once. The step parity
        // picks which branch fills the single character.
        while (j <= 0) {
            step = currentStep + 105;
            lastStep = step % 128;
            if (step % 2 == 0) {
                decodedChars[0] = (char) (int) (encodedKey[0] ^ decodeKey * 0L ^ 0x69afL);
                j++;
            } else {
                decodedChars[0] = (char) (int) (encodedKey[0] + (decodeKey | 0L) | 0x69afL);
                j += 127;
            }
        }
        return new String(decodedChars);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
