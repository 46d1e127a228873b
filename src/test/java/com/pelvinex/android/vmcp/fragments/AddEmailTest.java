package com.pelvinex.android.vmcp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.AddContactActivity;
import com.pelvinex.android.vmcp.activities.ManageProfileActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.AlertsApi;
import com.pelvinex.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 25 and 38, adding an e-mail to the profile: the app refuses a malformed address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class AddEmailTest {

    @Test
    public void anEmailTheValidationRefusesIsNotSentAndAValidOneIsAddedUnverified() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUserWithCard(backend).guid;
        MainMenuActivity main = SignInSteps.signIn();
        ManageProfileActivity emails = SignInSteps.openProfileRow(main, R.id.tvManageEmail);
        shadowOf(emails).clickMenuItem(R.id.action_add_email);
        AddContactActivity add = LaunchSupport.open(LaunchSupport.nextStartedActivity(emails));
        EditText email = add.findViewById(R.id.etNewEmail);
        ((CheckBox) add.findViewById(R.id.cbAccept)).setChecked(true);

        email.setText("not-an-email");
        add.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();
        assertEquals(add.getString(R.string.add_email_invalid), String.valueOf(email.getError()));
        assertNull(ShadowDialog.getLatestDialog());

        email.setText("second@mail.example");
        add.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignInSteps.idleUntil(() -> AlertsApi.contacts(backend, user).size() == 2);
        JsonObject added = AlertsApi.contacts(backend, user).get(1).getAsJsonObject();
        assertEquals("second@mail.example", added.get("contactValue").getAsString());
        assertEquals("UNVERIFIED", added.get("verificationStatus").getAsString());
    }
}
