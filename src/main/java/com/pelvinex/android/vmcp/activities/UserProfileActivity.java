/*
 * Hosts the profile fragment and opens ManageProfileActivity for password, phone or email changes.
 * The "fragment_to_load" extra, holding the fragment class's simple name, tells that activity
 * which screen to show. Each click first pushes a Tag Manager link-tap event tagged with this
 * screen's name. onResume records the current flow in the shared session data.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.ChangePasswordFragment;
import com.pelvinex.android.vmcp.fragments.ManageEmailFragment;
import com.pelvinex.android.vmcp.fragments.ManagePhoneNumberFragment;
import com.pelvinex.android.vmcp.fragments.ProfileFragment;

public class UserProfileActivity extends BaseActivity implements ProfileFragment.ProfileFragmentEventListener {


    @BindString(R.string.mup_user_profile_title)
    String strMupUserProfileTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Binding comes before the toolbar call because it sets strMupUserProfileTitle.
        ButterKnife.bind(this);

        configureToolbarWithBackButton(strMupUserProfileTitle);
        loadFragment(ProfileFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate, so the flow name is set again each time the
        // screen returns to the foreground, including coming back from ManageProfileActivity.
        userSessionData.setCurrentFlowName(FlowName.MANAGE_USER_PROFILE);
    }

    @Override
    public void changePasswordClicked() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.CHANGE_PASSWORD, getScreenName());
        Intent intent = new Intent(this, ManageProfileActivity.class);
        // The value sent is the class's simple name, so renaming the fragment class changes what
        // ManageProfileActivity receives.
        intent.putExtra("fragment_to_load", ChangePasswordFragment.class.getSimpleName());
        startActivity(intent);
    }

    @Override
    public void managePhoneNumberClicked() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.MANAGE_MOBILE, getScreenName());
        Intent intent = new Intent(this, ManageProfileActivity.class);
        intent.putExtra("fragment_to_load", ManagePhoneNumberFragment.class.getSimpleName());
        startActivity(intent);
    }

    @Override
    public void manageEmailClicked() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.MANAGE_EMAIL, getScreenName());
        Intent intent = new Intent(this, ManageProfileActivity.class);
        intent.putExtra("fragment_to_load", ManageEmailFragment.class.getSimpleName());
        startActivity(intent);
    }

    @Override
    public String getScreenName() {
        return ScreenName.USER_PROFILE.getGaScreenName();
    }
}
