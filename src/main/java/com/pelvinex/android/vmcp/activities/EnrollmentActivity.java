/*
 * Runs account enrollment. It hosts EnrollmentFragment, records "new" as the user-flow value in
 * tag-manager data, and marks the session flow as enrollment on each resume. When account creation
 * succeeds, it passes the contact and email to VerifyContactActivity and finishes. Taps on legal
 * links open LegalActivity at the matching tab. A back press sets the alert dialog use case before
 * the base class handles it.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.EnrollmentFragment;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

public class EnrollmentActivity extends BaseActivity implements EnrollmentFragment.EnrollFragmentEventListener {

    private static final String TAG = EnrollmentActivity.class.getSimpleName();

    public static Intent createIntent(final Context context) {
        return new Intent(context, EnrollmentActivity.class);
    }

    @BindString(R.string.mpi_title_enroll)
    String strMpiTitleEnroll;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setFlagSecure(this);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        // The title field is filled by the bind call above, so this call has to come after it.
        configureToolbarWithBackButton(strMpiTitleEnroll);
        // This runs on every onCreate, including recreation after a configuration change, so the
        // value may be pushed more than once per session.
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.USER_FLOW.getName(), "new");
        loadFragment(EnrollmentFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flow is set on each resume, so it is set again when the user comes back from another
        // flow.
        userSessionData.setCurrentFlowName(FlowName.ENROLLMENT);
    }

    @Override
    public String getScreenName() {
        return ScreenName.ENROLL.getGaScreenName();
    }

    @Override
    public void onCreateAccountSuccessful(final Contact contact, final String email) {
        // The same two extras that ChangeContactActivity sends, so VerifyContactActivity gets the
        // same input from both places.
        final Intent intent = new Intent(context, VerifyContactActivity.class);
        intent.putExtra("KEY_CONTACT", contact);
        intent.putExtra("key_email_address", email);
        startActivity(intent);
        // Finishing means back from verification does not return to the enrollment form.
        finish();
    }

    @Override
    public void onLinkClicked(final LegalInformationData.LegalType type) {
        // The click is logged under this screen's name before LegalActivity opens on the tab the
        // legal type selects.
        AnalyticsEventsManager.sendLinkClickedEvent(getScreenName(), type.getLinkResource());
        final Intent intent = new Intent(this, LegalActivity.class);
        intent.putExtra("KEY_TAB_TO_LOAD", type.getTabPosition());
        intent.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
        intent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
        startActivity(intent);
    }

    @Override
    public void scrollToCardView() {
        //Do Nothing
    }

    @Override
    public void onBackPressed() {
        Log.v(TAG, "onBackPressed");
        // The use case is set before super.onBackPressed so that the base class's back handling
        // sees the enrollment value.
        alertDialogUsecase = GenericAlertDialogBuilder.AlertDialogUsecase.ENROLL_ACTIVITY_BACK_PRESS_DIALOG;
        super.onBackPressed();
    }
}
