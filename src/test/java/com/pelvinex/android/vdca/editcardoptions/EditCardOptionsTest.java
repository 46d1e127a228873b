package com.pelvinex.android.vdca.editcardoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.SignInApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: the card's options from its Edit card tile: edit its details, change its PIN, delete it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class EditCardOptionsTest {

    private Backend backend;
    private String user;
    private String card;
    private Activity options;

    @Before
    public void cardOptions() {
        backend = LaunchSupport.freshBackend();
        // an issuer without digital issuance: with it, the host's Offline build clears a deleted card
        // on the phone only and goes to the enrolment options (DefaultEditCardOptionsRepository)
        System.setProperty("backend.featuresOff", "DIGITAL_ISSUANCE");
        user = SignInSteps.enrolledUser(backend).guid;
        card = SignInApi.addCard(backend, user, "4111111111111111", "Travel card");
        SignInApi.addCard(backend, user, "4222220000005678", "Everyday card");
        CardsApi.cards(backend).get(user).get(card).pin = "1234";
        MainMenuActivity main = SignInSteps.signIn();
        options = PaymentsSupport.openTile(main, "Edit card");
        CardsSupport.settle();
    }

    @After
    public void allFeaturesAgain() {
        System.clearProperty("backend.featuresOff");
    }

    @Test
    public void editDetailsSavesTheCard() {
        Activity review = CardsSupport.clickOpens(options, options.findViewById(R.id.edit_card_options_review_card_container));
        CardsSupport.settle();
        ((EditText) review.findViewById(R.id.etCardNickName)).setText("Holiday card");
        ((EditText) review.findViewById(R.id.etCvv)).setText("123");
        ((EditText) review.findViewById(R.id.etCity)).setText("Chicago");
        review.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();

        CardsApi.Card saved = CardsApi.cards(backend).get(user).get(card);
        assertEquals("Holiday card", CardsApi.str(saved.instrument, "cardNickname"));
        assertEquals("Chicago", CardsApi.str(saved.instrument.getAsJsonObject("billingAddress"), "city"));
        assertEquals("1 Main Street", CardsApi.str(saved.instrument.getAsJsonObject("billingAddress"), "addressLine1"));
        assertTrue(review.isFinishing());
    }

    @Test
    public void changePinWithTheCurrentOne() {
        Activity pin = CardsSupport.clickOpens(options, options.findViewById(R.id.edit_card_options_manage_pin_container));
        ((EditText) pin.findViewById(R.id.vtCurrentPin)).setText("1234");
        ((EditText) pin.findViewById(R.id.vtNewPin)).setText("5678");
        ((EditText) pin.findViewById(R.id.vtConfirmPin)).setText("5678");
        pin.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();

        assertEquals("5678", CardsApi.cards(backend).get(user).get(card).pin);
        assertTrue(pin.isFinishing());
    }

    @Test
    public void deleteCardRemovesIt() {
        options.findViewById(R.id.edit_card_options_delete_card_container).performClick();
        CardsSupport.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CardsSupport.settle();

        assertFalse(CardsApi.cards(backend).get(user).containsKey(card));
        assertEquals(1, CardsApi.cards(backend).get(user).size());
        // back on the main menu, which shows the card left
        Activity menu = LaunchSupport.open(LaunchSupport.nextStartedActivity(options));
        CardsSupport.settle();
        assertTrue(LaunchSupport.visibleTexts(menu).toString(), LaunchSupport.visibleTexts(menu).contains("Everyday card ...5678"));
    }
}
