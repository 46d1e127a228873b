/*
 * Turns the repository's country details into search data for the destination search screen.
 * fetchCountryListForSearchFragment observes the repository LiveData once. It builds a Country per
 * entry, with a StateSearchModel for each kept state, or, for three named countries, extra state
 * names and a subtext added through applyCountryStates. It then publishes the list on a new
 * LiveData, and makeSearchListForSearchAdapter flattens that list into DisplayResult rows for the
 * adapter. unscrambleString supplies the one-character string placed between the parts of every
 * search string.
 */
package com.pelvinex.android.vdca.vtns.search.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.pelvinex.android.common.rest.model.vtns.CountryDetails;
import com.pelvinex.android.common.rest.model.vtns.State;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.vdca.vtns.VTNSRepository;
import com.pelvinex.android.vdca.vtns.model.Country;
import com.pelvinex.android.vdca.vtns.model.StateSearchModel;
import com.pelvinex.android.vdca.vtns.search.view.DisplayResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class SearchViewModel extends ViewModel {

    @Inject
    public VTNSRepository vtnsRepository;
    /**
     * The constructor sets nothing, so vtnsRepository stays null until the members injector has
     * run; neither fetch method may be called before that.
     */
    @Inject
    public SearchViewModel() { }

    public LiveData<List<CountryDetails>> fetchCountryList()
    {
        return vtnsRepository.fetchCountryList();
    }

    /**
     * Returns at once with an empty MutableLiveData whose value is set only when the repository
     * first emits. Codes in excludedCountryCodes are compared with state codes and with the VTNS
     * numerical country code, so one set can hide both states and whole countries.
     */
    public LiveData<List<Country>> fetchCountryListForSearchFragment(HashSet<String> excludedCountryCodes, String candaRRD,
                                                                     String miexcoStatesDesc, String unitedStatesRRD){

        MutableLiveData<List<Country>> searchCountries = new MutableLiveData<>();
        LiveData<List<CountryDetails>> onBoardingCountries = vtnsRepository.fetchCountryList();


        // observeForever needs no lifecycle owner; the observer removes itself once the list is
        // built, so only the first emission becomes a result.
        onBoardingCountries.observeForever(new Observer<List<CountryDetails>>() {
            @Override
            public void onChanged(List<CountryDetails> countryDetails) {

                List<Country> countryList = new ArrayList<>();

                for(int i =0;i<countryDetails.size();i++)
                {
                    Country searchCountry = new Country();
                    searchCountry.setCountryName(countryDetails.get(i).getCountryName());
                    searchCountry.setCountryCode(countryDetails.get(i).getCountryCode());
                    searchCountry.setVtnsCountryNumericalCode(countryDetails.get(i).getVtnsCountryNumericalCode());
                    searchCountry.setCountryNumericalCode(countryDetails.get(i).getCountryNumericalCode());

                    // An empty subtext is the default; applyCountryStates may replace it, but only
                    // for countries without a state list.
                    searchCountry.setCountrySubText("");

                    // A country's search text is its name, the separator string and its code, for
                    // example "Canada", separator, "CA".
                    searchCountry.setSearchString(searchCountry.getCountryName() + unscrambleString("\0") + searchCountry.getCountryCode());

                    List<State> states = countryDetails.get(i).getStates();

                    if(null!=states && !states.isEmpty()) {
                        int m = states.size();
                        List<StateSearchModel> searchStates = new ArrayList<>();

                        for (int j = 0; j < m; j++) {
                            // Only the excluded state is skipped, so a country whose states are
                            // all excluded is still added, with an empty state list.
                            if(excludedCountryCodes.contains(states.get(j).getStateCode()))
                                continue;

                            StateSearchModel stateSearchModel = new StateSearchModel();
                            stateSearchModel.setStateName(states.get(j).getStateName());
                            stateSearchModel.setStateCode(states.get(j).getStateCode());

                            // For example, state "Ontario" of "Canada" is displayed as "Ontario,
                            // Canada".
                            stateSearchModel.setStateDisplayName(stateSearchModel.getStateName() + ", " + searchCountry.getCountryName());

                            // State code, state name and country name are joined by the same
                            // separator, so a query can match any of the three.
                            stateSearchModel.setSearchString(stateSearchModel.getStateCode() + unscrambleString("\0") + stateSearchModel.getStateName() + unscrambleString("\0")
                                    + searchCountry.getCountryName());

                            searchStates.add(stateSearchModel);
                        }

                        // Countries with a state list skip applyCountryStates and the country-code
                        // exclusion check, and keep the empty subtext.
                        searchCountry.setHasStates(true);
                        searchCountry.setStateSearchModels(searchStates);
                        countryList.add(searchCountry);
                        continue;
                    }

                    searchCountry.setHasStates(false);
                    searchCountry.setStateSearchModels(null);

                    // The name is lowercased here because the case labels in applyCountryStates
                    // are lowercase and a switch on a String is case-sensitive.
                    applyCountryStates(searchCountry.getCountryName().toLowerCase(), searchCountry, candaRRD, miexcoStatesDesc, unitedStatesRRD);

                    if(!excludedCountryCodes.contains(searchCountry.getVtnsCountryNumericalCode())) {
                        countryList.add(searchCountry);
                    }
                }

                searchCountries.setValue(countryList);
                // Once removed, later changes in the repository data no longer reach
                // searchCountries.
                onBoardingCountries.removeObserver(this);

            }
        });
        return searchCountries;
    }
    /**
     * This is a method to set the subtext and extend the search string with the states for a given countryname if it is UK, France or Finland
     *
     * @param countryName   lower-case country name to look up
     * @param addingCountry to which its states need to be set
     */
    private static void applyCountryStates(String countryName, Country addingCountry, String candaRRD, String miexcoStatesDesc, String unitedStatesRRD) {

        // Only these three lowercase names change the country; any other name keeps the subtext
        // and search string built by the caller. Each case sets the subtext from its matching
        // argument and appends every entry of its Constants array, each preceded by the separator,
        // so typing a listed state name finds the country row.
        switch (countryName) {
            case "united kingdom":
                addingCountry.setCountrySubText(candaRRD);
                for (int i = 0; i < Constants.COUNTRY_UK_STATES.length; i++) {
                    addingCountry.setSearchString(addingCountry.getSearchString() + unscrambleString("\0") + Constants.COUNTRY_UK_STATES[i]);
                }
                break;

            case "france":
                addingCountry.setCountrySubText(miexcoStatesDesc);
                for (int i = 0; i < Constants.COUNTRY_FRANCE_STATES.length; i++) {
                    addingCountry.setSearchString(addingCountry.getSearchString() + unscrambleString("\0") + Constants.COUNTRY_FRANCE_STATES[i]);
                }
                break;

            case "finland":
                addingCountry.setCountrySubText(unitedStatesRRD);
                for (int i = 0; i < Constants.COUNTRY_FINLAND_STATES.length; i++) {
                    addingCountry.setSearchString(addingCountry.getSearchString() + unscrambleString("\0") + Constants.COUNTRY_FINLAND_STATES[i]);

                }
                break;
        }
    }
    /**
     * A country with states gives one row per kept state, showing the state display name and
     * carrying the state code; any other country gives one row with a null state code. For
     * example, a country with three states, one excluded, yields two rows. Search strings are
     * lowercased when each row is built.
     */
    public List<DisplayResult> makeSearchListForSearchAdapter(List<Country> countriesData) {
        List<DisplayResult> searchCountryList = new ArrayList<>();

        for (Country x : countriesData) {
            if (x.isHasStates()) {
                // State rows take the country's subtext, which stays empty for countries that have
                // a state list.
                for (StateSearchModel stateSearchModel : x.getStateSearchModels()) {
                    DisplayResult countryResult = DisplayResult.createDefault(stateSearchModel.getStateDisplayName(), stateSearchModel.getSearchString().toLowerCase(), x.getCountrySubText(), x.getVtnsCountryNumericalCode(), x.getCountryCode(), stateSearchModel.getStateCode());
                    searchCountryList.add(countryResult);
                }
            } else {
                DisplayResult countryResult = DisplayResult.createDefault(x.getCountryName(), x.getSearchString().toLowerCase(), x.getCountrySubText(), x.getVtnsCountryNumericalCode(), x.getCountryCode(), null);
                searchCountryList.add(countryResult);
            }


        }


        return searchCountryList;
    }

    /*
     * Decodes an obfuscated one-character string.
     */
    private static String unscrambleString(String src) {
        int offset = 159;

        char[] mask = src.toCharArray();
        char[] res = new char[1];
        res[0] = 0;
        for (int i = 0; i <= 0; i++) {
            // Each character is cast to char after adding 191, and offset is then subtracted. Only
            // the first character of src is read, so an empty src throws
            // ArrayIndexOutOfBoundsException.
            res[i] = (char) ((char) (mask[i] + 191) - offset);
        }

        char[] raw = new char[1];
        System.arraycopy(res, 0, raw, 0, 1);
        char[] stream = new char[1];
        System.arraycopy(raw, 0, stream, 0, 1);
        System.arraycopy(raw, 1, stream, 0, 0);

        char[] block = new char[1];
        for (int i = 0; i <= 0; i++) {
            block[i] = stream[i];
        }
        // The result is always exactly one character long.
        return new String(block);
    }

}
