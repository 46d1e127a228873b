/*
 * Lets the user pick a message language from the issuer's supported locales. onViewCreated adds
 * one radio button per locale, using the locale's list index as the button id, and checks the one
 * matching the user's locale; a change maps the checked id back to that locale. The change sends
 * an updateProfile request with the user's names plus the chosen country and language ids; on
 * success the user details are reloaded into userOwnedData, and on failure the error is shown and
 * the selection is put back on the user's current locale. A progress view stays visible from the
 * change until the update fails or the reload finishes.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.applicationlaunch.SupportedLocale;
import com.pelvinex.android.common.rest.model.enrollment.UpdateProfile;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LanguageChooserFragment extends BaseFragment {

    static final String TAG = LanguageChooserFragment.class.getSimpleName();

    /**
     * The description text depends on whether the issuer config is SMS-free.
     */
    @BindView(R.id.tvLanguage) TextView tvLanguageDesc;
    @BindView(R.id.rgLanguages) RadioGroup rgLanguages;
    @BindView(R.id.progressBar) View pbProgress;
    @BindString(R.string.set_language_success) String strSetLanguageSuccess;
    @BindString(R.string.analytics_changed_locale) String strAnalyticsChangedLocale;
    @BindString(R.string.set_language_description) String strSetLanguageDesc;
    @BindString(R.string.set_language_sms_free_description) String strSetLanguageSmsFreeDesc;

    public static LanguageChooserFragment newInstance() {
        return new LanguageChooserFragment();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_choose_language, container, false);
        ButterKnife.bind(this, view);

        // Requires userOwnedData to already hold a user; the language dimension is pushed each
        // time the view is created.
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.LANGUAGE, userOwnedData.getUser().getDisplayLanguage());
        return view;

    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Vuser user = userOwnedData.getUser();
        // Counter that becomes each button's id; for locales [A, B, C] the ids are 0, 1, 2, so
        // checking B yields checkedId 1 and updateLanguage reads locale index 1.
        int i = 0;
        for (SupportedLocale supportedLocale : appData.getIssuerConfig().getSupportedLocales()) {
            // Inflated without a parent, so layout params are set explicitly before adding it to
            // the group.
            RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.language_radio_button, null);
            rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rb.setText(supportedLocale.getDisplayLanguage());
            rb.setId(i++);
            rgLanguages.addView(rb);
            // The user's current locale is checked before the listener is installed, so this
            // initial check does not send an update.
            if (supportedLocale.getLocale().equals(user.getLocale())) {
                rb.setChecked(true);
            }
        }
        tvLanguageDesc.setText(appData.getIssuerConfig().isSmsfree() ? strSetLanguageSmsFreeDesc : strSetLanguageDesc);

        // Installed last so that only user changes after setup trigger updateLanguage.
        rgLanguages.setOnCheckedChangeListener(createLanguageChangeListener());
    }

    // Each radio button's id is the index of its locale in the supported locales
    private RadioGroup.OnCheckedChangeListener createLanguageChangeListener() {
        // A new listener is created on each call; resetSelectedLanguage uses this to reinstall one
        // after removing it.
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Progress is shown before the request and is hidden only in a failure or reload
                // callback.
                showProgress(true);
                updateLanguage(checkedId);
            }
        };
    }

    /**
     * Builds a new Vuser with just the three name parts and the chosen locale's country and
     * language ids; localeIndex must lie within the supported-locale list, as it does when it
     * comes from a button id.
     */
    private void updateLanguage(int localeIndex) {
        API.AppService appService = API.appService;
        UpdateProfile updateProfile = new UpdateProfile();
        Vuser details = new Vuser();
        details.setCountryCode(appData.getIssuerConfig().getSupportedLocales().get(localeIndex).getCountryId());
        details.setFirstName(userOwnedData.getUser().getFirstName());
        details.setLastName(userOwnedData.getUser().getLastName());
        details.setLanguageCode(appData.getIssuerConfig().getSupportedLocales().get(localeIndex).getLanguageId());
        details.setMiddleName(userOwnedData.getUser().getMiddleName());
        updateProfile.setVuser(details);

        appService.updateProfile(updateProfile, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                Log.i(TAG, "Set LanguageSuccess");
                // Progress stays visible; reloadUserDetails hides it when the refreshed user
                // arrives or the reload fails.
                reloadUserDetails();

                // The success message appears immediately, before the reload finishes.
                MessageDisplayUtil.showMessage(getActivity(), strSetLanguageSuccess, MessageDisplayUtil.MessageType.SUCCESS, false);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Set Language Failed" + error.toString());
                showProgress(false);
                APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                // Puts the check back on the locale still stored for the user, undoing the
                // rejected choice.
                resetSelectedLanguage();
            }
        });
    }

    private void reloadUserDetails() {
        makeUserDetailsApiCall(new Callback<Map<String, Vuser>>() {
            @Override public void success(Map<String, Vuser> stringVuserMap, Response response) {
                Log.d(TAG,"Resetting the user Data");
                // The refreshed user is read from the "vuser" entry of the response map and
                // replaces the stored user.
                userOwnedData.setUser(stringVuserMap.get("vuser"));
                showProgress(false);
                // Sent only after the reload, so the event carries the new display language and
                // country code.
                AnalyticsEventsManager.sendButtonClickEvent(String.format(strAnalyticsChangedLocale, userOwnedData.getUser().getDisplayLanguage(), userOwnedData.getUser().getCountryCode()), ScreenName.SET_MESSAGE_LANGUAGE.getGaScreenName());
            }
            @Override public void failure(RetrofitError error) {
                showProgress(false);
                APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
            }
        });
    }

    // reset checked item
    private void resetSelectedLanguage() {
        // Uses the stored user, which still holds the old locale after a failed update.
        Vuser user = userOwnedData.getUser();
        // The listener is removed so that re-checking a button here does not send another update;
        // it is reinstalled after the loop.
        rgLanguages.setOnCheckedChangeListener(null);
        // j serves as both the locale index and the button id, relying on the same ordering used
        // when the buttons were built.
        for (int j = 0; j < rgLanguages.getChildCount(); j++) {
            SupportedLocale supportedLocale = appData.getIssuerConfig().getSupportedLocales().get(j);
            RadioButton rb = (RadioButton) rgLanguages.findViewById(j);
            if (supportedLocale.getLocale().equals(user.getLocale())) {
                rb.setChecked(true);
            }
        }
        rgLanguages.setOnCheckedChangeListener(createLanguageChangeListener());
    }

    /**
     * Hides with GONE rather than INVISIBLE, so the progress view takes no space when hidden.
     */
    protected void showProgress(boolean show) {
        pbProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
