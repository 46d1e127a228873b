package com.pelvinex.android.vmcp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.network.NetworkModuleManager;
import com.pelvinex.android.network.di.component.NetworkComponent;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;
import com.pelvinex.android.vmcp.AlertsSupport;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.AddContactActivity;
import com.pelvinex.android.vmcp.activities.AlertsListActivity;
import com.pelvinex.android.vmcp.activities.PrepaidCardContactInfoActivity;
import com.pelvinex.android.vmcp.activities.VerifyContactActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.AlertsApi;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 25, a prepaid card's contact information: an email, and a mobile number verified by its code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class PrepaidContactsTest {

    @Test
    public void anEmailAddedToThePrepaidCardIsShownUnverified() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        String card = SignInApi.addCard(backend, user, "4333330000000019", "Prepaid");
        ActivityController<PrepaidCardContactInfoActivity> controller = contactInfo(backend, user, card);
        PrepaidCardContactInfoActivity info = controller.get();
        AddContactActivity add = CardsSupport.clickOpens(info, CardsSupport.withText(info, info.getString(R.string.prepaid_cards_contact_info_add_email)));

        ((EditText) add.findViewById(R.id.etNewEmail)).setText("prepaid@mail.example");
        ((CheckBox) add.findViewById(R.id.cbAccept)).setChecked(true);
        add.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignInSteps.idleUntil(add::isFinishing);

        JsonObject added = AlertsApi.prepaidContacts(backend).get(card).get(0).getAsJsonObject();
        assertEquals("prepaid@mail.example", added.get("contactValue").getAsString());
        assertEquals("EMAIL", added.get("contactType").getAsString());
        // back on the card's contacts, the new email shows, marked unverified
        controller.pause().resume();
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(info).contains("prepaid@mail.example"));
        assertTrue(LaunchSupport.visibleTexts(info).contains("prepaid@mail.example"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tvContactsEmailUnverified).getVisibility());
    }

    @Test
    public void aMobileNumberAddedToThePrepaidCardIsVerifiedWithTheTextedCode() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        String card = SignInApi.addCard(backend, user, "4333330000000019", "Prepaid");
        PrepaidCardContactInfoActivity info = contactInfo(backend, user, card).get();
        AddContactActivity add = CardsSupport.clickOpens(info, CardsSupport.withText(info, info.getString(R.string.prepaid_cards_contact_info_add_mobile_number)));

        ((EditText) add.findViewById(R.id.etNewPhoneNumber)).setText("(415) 555-0199");
        ((CheckBox) add.findViewById(R.id.cbAccept)).setChecked(true);
        add.findViewById(R.id.btPrimaryAction).performClick();
        VerifyContactActivity verify = LaunchSupport.open(LaunchSupport.nextStartedActivity(add));

        JsonObject phone = AlertsApi.prepaidContacts(backend).get(card).get(0).getAsJsonObject();
        assertEquals("UNVERIFIED", phone.get("verificationStatus").getAsString());
        String code = SignInApi.codeSentTo(backend, card, phone.get("guid").getAsString());
        // a wrong code is refused as such, and the number stays unverified
        ((EditText) verify.findViewById(R.id.etIdCode)).setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btPrimaryAction).performClick();
        String refusal = "Error: The verification code is not correct.";
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(verify).contains(refusal));
        assertTrue(LaunchSupport.visibleTexts(verify).contains(refusal));
        assertEquals("UNVERIFIED", phone.get("verificationStatus").getAsString());

        ((EditText) verify.findViewById(R.id.etIdCode)).setText(code);
        verify.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(verify::isFinishing);
        assertEquals("VERIFIED", phone.get("verificationStatus").getAsString());
    }

    /** A prepaid card's contacts sent through the network services go to the signed-in user's own path. */
    @Test
    public void thePrepaidCardsContactsAreSentToTheUsersPath() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        String card = SignInApi.addCard(backend, user, "4333330000000019", "Prepaid");
        SignInSteps.signIn();
        NetworkComponent network = NetworkModuleManager.getNetworkComponent();
        LiveData<Resource<JsonElement>> sent = new BaseRepository(network.getNetworkManager(), network.getApiParams())
                .getNetworkManager().getCommonService().updatePrepaidContacts(card, new PrepaidContacts(new ArrayList<>()));

        SignInSteps.idleUntil(() -> sent.getValue() != null);
        assertEquals(Resource.Status.SUCCESS, sent.getValue().status);
        assertTrue(backend.calls.toString(), backend.calls.contains("PUT /dps/apps/YOUR_EXTERNAL_APP_ID/users/" + user + "/paymentInstruments/" + card + "/contacts"));
    }

    /** The prepaid card's alerts, then their button to edit where the alerts are sent. */
    private static ActivityController<PrepaidCardContactInfoActivity> contactInfo(Backend backend, String user, String card) {
        AlertsSupport.enable(backend, user, card, "VALERTS");
        MainMenuActivity main = SignInSteps.signIn();
        AlertsListActivity alerts = PaymentsSupport.openTile(main, main.getString(R.string.alerts_title_text));
        SignInSteps.idleUntil(() -> alerts.findViewById(R.id.btDMEdit) != null && alerts.findViewById(R.id.btDMEdit).isShown());
        alerts.findViewById(R.id.btDMEdit).performClick();
        return Robolectric.buildActivity(PrepaidCardContactInfoActivity.class, LaunchSupport.nextStartedActivity(alerts)).setup();
    }
}
