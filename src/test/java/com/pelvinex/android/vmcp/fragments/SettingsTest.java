package com.pelvinex.android.vmcp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.AddContactActivity;
import com.pelvinex.android.vmcp.activities.DeleteProfileActivity;
import com.pelvinex.android.vmcp.activities.LanguageChooserActivity;
import com.pelvinex.android.vmcp.activities.ManageProfileActivity;
import com.pelvinex.android.vmcp.activities.SettingsActivity;
import com.pelvinex.android.vmcp.activities.UserProfileActivity;
import com.pelvinex.android.vmcp.activities.VerifyContactActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.AlertsApi;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.LaunchApi;
import com.pelvinex.backend.SignInApi;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 38, the settings hub: the profile and a new password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class SettingsTest {

    @Test
    public void passwordChangeFromTheProfileKeepsTheOldOneOnAWrongCurrentPassword() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUserWithCard(backend).guid;
        MainMenuActivity main = SignInSteps.signIn();

        // the drawer's Settings, its Profile, then the profile's row
        SettingsActivity settings = SignInSteps.openDrawerItem(main, R.id.menuitem_settings);
        UserProfileActivity profile = CardsSupport.clickOpens(settings, settings.findViewById(R.id.tvUserProfile));
        ManageProfileActivity password = CardsSupport.clickOpens(profile, profile.findViewById(R.id.tvChangePassword));

        ((EditText) password.findViewById(R.id.etCurrentPassword)).setText("Wrong#1111");
        ((EditText) password.findViewById(R.id.etNewPassword)).setText("Newer#2027");
        password.findViewById(R.id.btPrimaryAction).performClick();
        String refusal = "Error: The current password is not correct.";
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(password).contains(refusal));
        assertTrue(LaunchSupport.visibleTexts(password).contains(refusal));
        assertEquals("Secret#2026", AlertsApi.profile(backend, user).get("password").getAsString());

        ((EditText) password.findViewById(R.id.etCurrentPassword)).setText("Secret#2026");
        password.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(password::isFinishing);
        assertEquals("Newer#2027", AlertsApi.profile(backend, user).get("password").getAsString());
        assertTrue(password.isFinishing());

        // back through the profile to the settings, which show the success message
        profile.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        CardsSupport.withText(settings, "Success: Your password was changed.");
    }

    @Test
    public void deletingTheProfileSignsTheUserOut() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUserWithCard(backend).guid;
        MainMenuActivity main = SignInSteps.signIn();

        SettingsActivity settings = SignInSteps.openDrawerItem(main, R.id.menuitem_settings);
        DeleteProfileActivity delete = CardsSupport.clickOpens(settings, settings.findViewById(R.id.tvDeleteProfile));
        delete.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // the app signs out to its landing screen, told why
        Intent landing = LaunchSupport.nextStartedActivity(delete);
        assertEquals("PROFILE_DELETED", landing.getStringExtra("KEY_LOGOUT_EVENT_TYPE"));
        assertTrue(AlertsApi.profile(backend, user).get("deleted").getAsBoolean());
    }

    @Test
    public void theMessageLanguageChosenIsSavedOnTheProfile() {
        Backend backend = LaunchSupport.freshBackend();
        // the issuer sends its messages in English and Spanish
        LaunchApi.locales(backend).add("es_US");
        String user = SignInSteps.enrolledUserWithCard(backend).guid;
        MainMenuActivity main = SignInSteps.signIn();

        SettingsActivity settings = SignInSteps.openDrawerItem(main, R.id.menuitem_settings);
        LanguageChooserActivity languages = CardsSupport.clickOpens(settings, settings.findViewById(R.id.rlCommunicationLanguage));
        assertTrue(((RadioButton) CardsSupport.withText(languages, "English")).isChecked());
        CardsSupport.withText(languages, "Español").performClick();
        SignInSteps.idleUntil(() -> AlertsApi.profile(backend, user).has("languageCode"));
        assertEquals("es", AlertsApi.profile(backend, user).get("languageCode").getAsString());
    }

    @Test
    public void aMobileNumberAddedToTheProfileIsVerifiedWithTheTextedCodeOnly() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUserWithCard(backend).guid;
        MainMenuActivity main = SignInSteps.signIn();

        ManageProfileActivity phones = SignInSteps.openProfileRow(main, R.id.tvManageMobileNumbers);
        AddContactActivity add = CardsSupport.clickOpens(phones, phones.findViewById(R.id.btPrimaryAction));
        ((EditText) add.findViewById(R.id.etNewPhoneNumber)).setText("(415) 555-0123");
        add.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        VerifyContactActivity verify = LaunchSupport.open(LaunchSupport.nextStartedActivity(add));

        // the user types the code the backend texted to the new number
        JsonObject phone = AlertsApi.contacts(backend, user).get(1).getAsJsonObject();
        assertEquals("UNVERIFIED", phone.get("verificationStatus").getAsString());
        String code = SignInApi.codeSentTo(backend, user, phone.get("guid").getAsString());
        ((EditText) verify.findViewById(R.id.etIdCode)).setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(() -> backend.calls.stream().anyMatch(c -> c.startsWith("PUT") && c.endsWith(user + "/otvc")));
        CardsSupport.settle();
        assertEquals("UNVERIFIED", phone.get("verificationStatus").getAsString());
        assertFalse(verify.isFinishing());

        ((EditText) verify.findViewById(R.id.etIdCode)).setText(code);
        verify.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(verify::isFinishing);
        assertEquals("VERIFIED", phone.get("verificationStatus").getAsString());
    }

    @Test
    public void emptyPasswordFieldsAreRefusedOnTheScreen() {
        Backend backend = LaunchSupport.freshBackend();
        SignInSteps.enrolledUserWithCard(backend);
        MainMenuActivity main = SignInSteps.signIn();
        ManageProfileActivity password = SignInSteps.openProfileRow(main, R.id.tvChangePassword);

        // the screen first moves the focus to the current password (after a short delay)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // both empty, then the new one typed: the current one is still missing
        password.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();
        assertTrue(LaunchSupport.visibleTexts(password).contains("Error: Enter your current password."));
        ((EditText) password.findViewById(R.id.etNewPassword)).setText("Newer#2027");
        password.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();
        assertTrue(LaunchSupport.visibleTexts(password).contains("Error: Enter your current password."));
        assertFalse(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.endsWith("/changeCredential")));
    }
}
