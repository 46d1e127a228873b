/*
 * Shows a searchable list of destination countries. onAttach captures the host as the selection
 * listener, and onCreate injects the view model. It then asks the view model for the country list,
 * excluding the destinations passed in the arguments and supplying three state subtext strings.
 * When the LiveData delivers, the loader is hidden and a SearchCountryAdapter is attached. From
 * then on each text change runs the adapter's filter.
 */
package com.pelvinex.android.vdca.vtns.search.view;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.vtns.model.Country;
import com.pelvinex.android.vdca.vtns.search.view.adapter.SearchCountryAdapter;
import com.pelvinex.android.vdca.vtns.search.viewmodel.SearchViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class SearchCountryFragment extends BaseFragment {

    @Inject
    SearchViewModel searchViewModel;

    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;

    @BindView(R.id.searchResult)
    RecyclerView searchResult;

    @BindView(R.id.searchCountries)
    EditText searchCountriesEditText;

    private SearchCountryAdapter adapter;
    /**
     * Filled from the KEY_SELECTED_COUNTRY argument list, so duplicate entries collapse before
     * being sent to the view model.
     */
    private HashSet<String> addedDestinationsHashCodes = new HashSet<>();
    private ICountrySelector mListener;


    public static SearchCountryFragment newInstance(Bundle bundle) {
        SearchCountryFragment fragment = new SearchCountryFragment();
        // With a null bundle no arguments are set, and onCreate skips the excluded-destination
        // step.
        if (bundle!=null){
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @OnTextChanged(value = R.id.searchCountries, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void SearchEditBoxChanged (Editable editable)  {
        // The adapter only exists once the country list has loaded
        if (adapter != null) {
            adapter.getFilter().filter(editable);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because searchViewModel is used a few lines below.
        getComponent(VdcaComponent.class).inject(this);
        Bundle bundle = getArguments();
        if(bundle!=null && bundle.containsKey("KEY_SELECTED_COUNTRY")) {
            ArrayList<String> addedDestinations = (ArrayList<String>) getArguments().getSerializable("KEY_SELECTED_COUNTRY");
            addedDestinationsHashCodes.addAll(addedDestinations);
        }
            searchViewModel.fetchCountryListForSearchFragment(addedDestinationsHashCodes,getString(R.string.vtns_uk_states_subtext),
                    getString(R.string.vtns_france_states_subtext),getString(R.string.vtns_finland_states_subtext)).observe(this,(List<Country> countries) -> {
                pbLoader.setVisibility(View.GONE);
                adapter = new SearchCountryAdapter(searchViewModel,countries, mListener);
                searchResult.setLayoutManager (new LinearLayoutManager(getActivity()));
                searchResult.setAdapter (adapter);

            });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_search_country, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ICountrySelector. Otherwise attaching fails with a
            // ClassCastException that names the context.
            mListener = (ICountrySelector) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ICountrySelector");
        }
    }


    /**
     * Interface which allows the activity to inject for search and select functionality implemented on this fragment.
     */
    public interface ICountrySelector {
        void onDestinationCountryAdded(String selectedCountry, String nationalDestinationCode, String stateCode);
    }
}
