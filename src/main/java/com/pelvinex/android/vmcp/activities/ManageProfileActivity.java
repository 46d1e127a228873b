/*
 * Hosts one of three profile screens (mobile numbers, password change or email), chosen by the
 * "fragment_to_load" extra, which must equal the simple class name of the wanted fragment.
 * onCreate matches that name once to pick the toolbar title, the options menu resource and the
 * fragment, and keeps the name so getScreenName can report the matching analytics screen later.
 * The hosted fragments call back through the listener methods below, which start the add-contact,
 * verify-contact or legal activities, or finish this activity after a password change. The
 * add-phone and add-email menu actions reach the same handlers the fragments use.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.fragments.ChangePasswordFragment;
import com.pelvinex.android.vmcp.fragments.ManageEmailFragment;
import com.pelvinex.android.vmcp.fragments.ManagePhoneNumberFragment;
import com.pelvinex.android.vmcp.utils.Util;

/**
 * The manage profile activity.
 */
public class ManageProfileActivity extends BaseActivity implements
    ChangePasswordFragment.ChangePasswordFragmentEventListener,
    ManageEmailFragment.ManageEmailFragmentEventListener,
    ManagePhoneNumberFragment.ManagePhoneNumberFragmentEventListener {

  // String resources
  @BindString(R.string.mup_manage_mobile_number) String strMupManageMobileNumber;
  @BindString(R.string.mup_change_password) String strMupChangePassword;
  @BindString(R.string.mup_manage_email) String strMupManageEmail;
  @BindString(R.string.mup_title_add_email) String strMupTitleAddEmail;
  @BindString(R.string.mup_title_add_mobile) String strMupTitleAddMobile;

  /**
   * Raw "fragment_to_load" extra, kept for getScreenName; null when the caller passed no extra.
   */
  private String fragmentNameToLoad;
  /**
   * Replaced only for the phone and email screens; the password screen and any unknown name keep
   * the general menu.
   */
  private int menuResourceToLoad = R.menu.menu_general;

  // ==============================================================
  // Lifecycle
  // ==============================================================
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manage_profile);
    ButterKnife.bind(this);

    // Stays null for a missing or unrecognised name, so nothing is loaded into the container and
    // getScreenName reports UNDEFINED.
    BaseFragment fragmentToLoad = null;

    // Read the fragment to load from intent
    fragmentNameToLoad = getIntent().getStringExtra("fragment_to_load");

    // Fragment to load is manage phone number
    if (ManagePhoneNumberFragment.class.getSimpleName().equals(fragmentNameToLoad)) {
      // Each check calls equals on the class name, not on the extra, so a null extra just falls
      // through every branch without throwing.
      configureToolbarWithBackButton(strMupManageMobileNumber);
      menuResourceToLoad = R.menu.menu_manage_phone;
      fragmentToLoad = ManagePhoneNumberFragment.newInstance();
    }
    // Fragment to load is change password
    else if (ChangePasswordFragment.class.getSimpleName().equals(fragmentNameToLoad)) {
      configureToolbarWithBackButton(strMupChangePassword);
      // Only the password branch records a flow name on the session data.
      userSessionData.setCurrentFlowName(FlowName.CHANGE_PASSWORD);
      fragmentToLoad = ChangePasswordFragment.newInstance();
    }
    // Fragment to load is manage email
    else if (ManageEmailFragment.class.getSimpleName().equals(fragmentNameToLoad)) {
      configureToolbarWithBackButton(strMupManageEmail);
      menuResourceToLoad = R.menu.menu_manage_email;
      fragmentToLoad = ManageEmailFragment.newInstance();
    }
    // Load the fragment
    if (fragmentToLoad != null) {
      loadFragment(fragmentToLoad, true, R.id.fragment_container);
    }
  }
  // ============================================================================================
  // Overrides and Implements
  // ============================================================================================

  @Override public void changePasswordClicked() {
    // Finish the activity if the change password is done
    finish();
  }

  /**
   * Email verification passes the address in the second slot; doVerifyUnverifiedPhoneNumber uses
   * the four-argument form with null there instead.
   */
  @Override public void verifyEmailAddressClicked(String emailAddress, String guid) {
    // Start verify contact activity
    Intent i = VerifyContactActivity.createIntent(context, emailAddress, guid);
    startActivity(i);
  }

  /**
   * Not an override; reached from the add-email menu action. The boolean false here and true in
   * addPhoneNumberClicked is the only argument that differs, so it selects email versus phone in
   * AddContactActivity.
   */
  public void addEmailClicked() {
    // Start add contact activity to add email
    Intent intent = AddContactActivity.createIntent(context, null, false, "PROFILE");
    startActivity(intent);
  }

  @Override public void doVerifyUnverifiedPhoneNumber(String phoneNumber, String guid) {
    // Start verify contact activity
    Intent i = VerifyContactActivity.createIntent(context, null, phoneNumber, guid);
    startActivity(i);
  }

  /**
   * The link event is tagged with getScreenName, which resolves to the mobile screen name while
   * this screen is shown. LegalActivity gets the tab to open plus both document URLs read from
   * string resources.
   */
  @Override public void onLinkClickedOnManagePhoneNumberScreen(LegalInformationData.LegalType legalDocumentType) {
    // Record the link click event
    AnalyticsEventsManager.sendLinkClickedEvent(getScreenName(), legalDocumentType.getLinkResource());
    // Start legal activity
    Intent i = new Intent(this, LegalActivity.class);
    i.putExtra("KEY_TAB_TO_LOAD", legalDocumentType.getTabPosition());
    i.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
    i.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
    startActivity(i);
  }

  @Override public void addPhoneNumberClicked() {
    // Start add contact activity to add phone
    Intent intent = AddContactActivity.createIntent(context, null, true, "PROFILE");
    startActivity(intent);
  }

  /**
   * The help menu is added only on top of the phone menu, and only when a help URL exists for the
   * "MobileNumbers" anchor; for example the email screen always shows just the email menu.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Create the menu
    getMenuInflater().inflate(menuResourceToLoad, menu);
    // Inflate help iff it's the phone screen and there is help to show
    if (menuResourceToLoad == R.menu.menu_manage_phone && !TextUtils.isEmpty(Util.getHelpUrl(this, getSmsHelpAnchor()))) {
      getMenuInflater().inflate(R.menu.menu_help, menu);
    }
    return true;
  }

  /**
   * Both add actions push the tag-manager tap event before navigating; any other item, such as the
   * toolbar back button, is left to the base class.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Handle the options item selection
    boolean retValue;
    int itemId = item.getItemId();
    if (itemId == R.id.action_add_phone) {
      TagManagerHelper.pushButtonTapEvent(GTM.Button.ADD_MOBILE_NUMBER, true, getScreenName());
      addPhoneNumberClicked();
      retValue = true;
    }
    else if (itemId == R.id.action_add_email) {
      TagManagerHelper.pushButtonTapEvent(GTM.Button.ADD_EMAIL, true, getScreenName());
      addEmailClicked();
      retValue = true;
    }
    else {
    retValue = super.onOptionsItemSelected(item);
    }

    return retValue;
  }

  /**
   * Read by onCreateOptionsMenu to look up the help URL for the phone screen.
   */
  @Override protected String getSmsHelpAnchor() {
    return "MobileNumbers";
  }

  /**
   * Worked out from the stored extra on each call rather than cached; the three class names
   * differ, so the order of the checks does not change the result.
   */
  @Override public String getScreenName() {
    // Return the current screen name
    ScreenName screenName;
    if (ManageEmailFragment.class.getSimpleName().equals(fragmentNameToLoad)) {
      screenName = ScreenName.MANAGE_EMAIL;
    }
    else if (ChangePasswordFragment.class.getSimpleName().equals(fragmentNameToLoad)) {
      screenName = ScreenName.CHANGE_PASSWORD;
    }
    else if (ManagePhoneNumberFragment.class.getSimpleName().equals(fragmentNameToLoad)) {
      screenName = ScreenName.MANAGE_MOBILE;
    }
    else {
      screenName =  ScreenName.UNDEFINED;
    }

    return screenName.getGaScreenName();
  }
}
