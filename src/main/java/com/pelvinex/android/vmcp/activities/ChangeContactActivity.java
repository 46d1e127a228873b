/*
 * Hosts ChangeEmailFragment to change the user's email address and routes the fragment's callbacks
 * to other screens. A new address is sent to VerifyContactActivity as a primary email Contact.
 * Taps on legal links open LegalActivity. The email GUID from the launching intent is passed on to
 * the fragment. ButterKnife.bind runs after setContentView so that strCeScreenTitle is filled
 * before the toolbar uses it.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.enrollment.ContactPreference;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.ChangeEmailFragment;

public class ChangeContactActivity extends BaseActivity implements ChangeEmailFragment.ChangeEmailFragmentListener {
    @BindString(R.string.ce_screen_title)
    String strCeScreenTitle;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSoftInputModeVisible();
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        // If the intent has no "emailGuid" extra, this is null and is passed to the fragment as
        // is.
        final String guid = getIntent().getStringExtra("emailGuid");
        configureToolbarWithBackButton(strCeScreenTitle);
        loadFragment(ChangeEmailFragment.newInstance(guid), true, R.id.fragment_container);
    }

    @Override
    public void onEmailChanged(final String oldEmailGuid, final String newEmailAddress) {
        // The contact carries the old GUID together with the new value, so it points at the
        // existing email entry rather than a new one.
        final Contact contact = new Contact();
        contact.setContactValue(newEmailAddress);
        contact.setContactPreference(ContactPreference.PRIMARY);
        contact.setGuid(oldEmailGuid);
        contact.setContactType(ContactType.EMAIL);

        final Intent intent = new Intent(context, VerifyContactActivity.class);
        intent.putExtra("KEY_CONTACT", contact);
        intent.putExtra("key_email_address", newEmailAddress);
        startActivity(intent);
        // Finishing this activity means back from the verification screen does not return to the
        // edit form.
        finish();
    }

    @Override
    public void onLinkClicked(LegalInformationData.LegalType type) {
        // The event is recorded under this screen's analytics name, together with the link's
        // resource.
        AnalyticsEventsManager.sendLinkClickedEvent(getScreenName(), type.getLinkResource());
        Intent intent = new Intent(this, LegalActivity.class);
        // The legal type's tab position tells LegalActivity which tab to open first; both document
        // URLs are sent either way.
        intent.putExtra("KEY_TAB_TO_LOAD", type.getTabPosition());
        intent.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
        intent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
        startActivity(intent);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CHANGE_EMAIL_ADDRESS.getGaScreenName();
    }
}
