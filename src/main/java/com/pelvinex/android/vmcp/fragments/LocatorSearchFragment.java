/*
 * Runs the locator's search box and forwards its events to the host activity, which must implement
 * LocatorSearchInterface. Text changes show or hide the clear button and, when the issuer config
 * holds matched locations, ask the host to clear suggestions and offer the current-location
 * suggestion. Done, search or enter hides the keyboard, sends the query to the host and hides that
 * suggestion. Gaining focus offers the suggestion only when there are no matched locations.
 */
package com.pelvinex.android.vmcp.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.locator.MatchedLocations;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.util.List;

public class LocatorSearchFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.etSearchView)
    ValidatableEditText etSearchView;

    @BindView(R.id.btClearText)
    Button clearBtn;

    @BindString(R.string.common_bt_done)
    String strCommonBtDone;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_address_search, container, false);
        ButterKnife.bind(this, rootView);
        // The clear icon's resource id is resolved by Util from the name "ic_delete".
        clearBtn.setBackground(getActivity().getResources().getDrawable(
                Util.getDefaultClearIconId(getActivity(), "ic_delete")));
        clearBtn.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Drawable icon = LayoutUtils.getDrawableFromVectorDrawable(R.drawable.ic_search, getActivity());
        // The search icon goes on the start edge, so it follows right-to-left layouts.
        etSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    @Override
    public void onClick(View v) {
        if(v == clearBtn) {
            // Clearing the text also fires onTextChanged, which hides this button.
            etSearchView.setText("");
        }
    }

    public void setSearchViewText(String query) {
        etSearchView.setText(query);
        // Puts the cursor at the end of the new text.
        etSearchView.setSelection(etSearchView.getText().length());
    }

    public EditText getSearchViewEditText() {
        return etSearchView;
    }

    public void setSearchHint(String text) {
        // Empties the field first so the new hint is visible.
        etSearchView.setText("");
        etSearchView.setHint(text);
    }

    /**
     * Handle the action when text inside search view changes
     */
    @OnTextChanged
    void onTextChanged(CharSequence text) {
        // Toggles only between VISIBLE and INVISIBLE; a GONE button is left as it is by both
        // branches.
        if (text.length() > 0 && clearBtn.getVisibility() == View.INVISIBLE) {
            clearBtn.setVisibility(View.VISIBLE);
        } else if (text.length() == 0 && clearBtn.getVisibility() == View.VISIBLE) {
            clearBtn.setVisibility(View.INVISIBLE);
        }
        // A missing issuer config counts as no matched locations.
        List<MatchedLocations> matchedLocations = VmcpAppData.getInstance().getIssuerConfig() != null
                ? VmcpAppData.getInstance().getIssuerConfig().getMatchedLocations() : null;
        if(matchedLocations != null && matchedLocations.size() > 0) {
            ((LocatorSearchInterface) getActivity()).clearSuggestionResults();
            ((LocatorSearchInterface) getActivity()).showCurrentLocationSuggestion(true);
        }
    }

    /**
     * Handles the action when search button clicked
     */
    @OnEditorAction
    protected boolean onSearchClicked(int actionId) {
        // Any of these three ids counts as a submit; returning false for others leaves the event
        // to default handling.
        boolean enterPressed = ((actionId == EditorInfo.IME_ACTION_DONE) ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == KeyEvent.KEYCODE_ENTER);
        if (enterPressed) {
            Util.hideSoftKeyboard(getActivity(), etSearchView);
            ((LocatorSearchInterface) getActivity()).onSearchButtonSelected(etSearchView.getText().toString());
            AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_done, ModalName.LOCATOR_TYPES_UPDATED.getValue());
            ((LocatorSearchInterface) getActivity()).showCurrentLocationSuggestion(false);
            return true;
        }
        return false;
    }

    /**
     * Handle the action when Search view gains focus
     * Show the current location suggestion when there are no matched locations
     */
    @OnFocusChange
    public void onSearchViewFocusChange(boolean hasFocus) {
        // Offers the suggestion on focus only when Utility.isListValid rejects the
        // matched-locations list.
        if (hasFocus && VmcpAppData.getInstance().getIssuerConfig()  != null &&
                !Utility.isListValid(VmcpAppData.getInstance().getIssuerConfig().getMatchedLocations())) {
            ((LocatorSearchInterface) getActivity()).showCurrentLocationSuggestion(true);
        }
    }

    /**
     * Callbacks the host activity must provide: the submitted query, and requests to clear
     * suggestions and to show or hide the current-location suggestion.
     */
    public interface LocatorSearchInterface {

        void onSearchButtonSelected(String text);

        void clearSuggestionResults();

        void showCurrentLocationSuggestion(boolean showcurrentLocation);
    }
}
