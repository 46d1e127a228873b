package com.pelvinex.android.vmcp.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.pelvinex.android.vmcp.AlertsSupport;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.ManageProfileActivity;
import com.pelvinex.android.vmcp.activities.SettingsActivity;
import com.pelvinex.android.vmcp.activities.UserProfileActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.AlertsApi;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 38, the settings hub: the profile and a new password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class SettingsTest {

    @Test
    public void passwordChangeFromTheProfileKeepsTheOldOneOnAWrongCurrentPassword() {
        Backend backend = LaunchSupport.freshBackend();
        String user = CardsSupport.user(backend);
        SignInApi.addCard(backend, user, "4111111111111111", "Everyday");
        MainMenuActivity main = AlertsSupport.signedIn(backend, user);

        // the drawer's Settings opens the settings hub; its Profile opens the user's profile
        SettingsActivity settings = LaunchSupport.open(new Intent(main, SettingsActivity.class));
        UserProfileActivity profile = CardsSupport.clickOpens(settings, settings.findViewById(R.id.tvUserProfile));
        ManageProfileActivity password = CardsSupport.clickOpens(profile, profile.findViewById(R.id.tvChangePassword));

        ((EditText) password.findViewById(R.id.etCurrentPassword)).setText("Wrong#1111");
        ((EditText) password.findViewById(R.id.etNewPassword)).setText("Newer#2027");
        password.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.idle(() -> backend.calls.stream().anyMatch(c -> c.endsWith("/changeCredential")));
        CardsSupport.idle(() -> false);
        assertEquals("Secret#2026", AlertsApi.profile(backend, user).get("password").getAsString());

        ((EditText) password.findViewById(R.id.etCurrentPassword)).setText("Secret#2026");
        password.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.idle(() -> "Newer#2027".equals(AlertsApi.profile(backend, user).get("password").getAsString()));
        assertEquals("Newer#2027", AlertsApi.profile(backend, user).get("password").getAsString());
    }
}
