/*
 * Wires SearchCountryFragment's views after inflation. It looks up the search box, result list and
 * loader by ID and assigns them to the fragment's fields. It also registers a TextWatcher that
 * forwards only afterTextChanged to SearchEditBoxChanged, and the other two callbacks do nothing.
 */
package com.pelvinex.android.vdca.vtns.search.view;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class SearchCountryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchCountryFragment target;

  private View searchCountriesView;

  private TextWatcher searchCountriesTextWatcher;

  public SearchCountryFragment_ViewBinding(final SearchCountryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception if the layout lacks this ID. The description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.searchCountries, "field 'searchCountriesEditText' and method 'SearchEditBoxChanged'");
    target.searchCountriesEditText = Utils.castView(view, R.id.searchCountries, "field 'searchCountriesEditText'", EditText.class);
    searchCountriesView = view;
    searchCountriesTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only this callback forwards, so the filter sees the complete edited text once per
        // change.
        target.SearchEditBoxChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(searchCountriesTextWatcher);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.searchResult, "field 'searchResult'", RecyclerView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
  }

}
