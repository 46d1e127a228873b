package com.pelvinex.android.vdca.pushpayments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment.SuccessfulPaymentActivity;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.SignInApi;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 26: send money to another user's mobile number, from the card's tile to the success screen and their card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class, qualifiers = "w400dp-h1600dp")
public class SendMoneyTest {

    @Test
    public void sendsMoneyToAMobileNumber() {
        Backend backend = LaunchSupport.freshBackend();
        String[] userAndCard = PaymentsSupport.userWithCard(backend);
        // the recipient: another user of the issuer, with that mobile number on the profile and a card
        SignInApi.User jordan = SignInApi.addUser(backend, "jordan.lee", "Other#2026", "jordan@mail.example", "Jordan", "Lee");
        CardsApi.Card jordanCard = CardsSupport.card(backend, jordan.guid, "4222220000001234", "Everyday");
        JsonObject mobile = new JsonObject();
        mobile.addProperty("guid", "phone-jordan");
        mobile.addProperty("contactType", "PHONE_NUMBER");
        mobile.addProperty("contactValue", "+254 712 345 678");
        jordan.contacts().add(mobile);
        Activity send = PaymentsSupport.openTile(SignInSteps.signIn(), "Send money");
        CardsSupport.settle();
        ((EditText) send.findViewById(R.id.etMobileNumber)).setText("712345678");
        Activity amount = CardsSupport.clickOpens(send, send.findViewById(R.id.btPrimaryAction));
        for (String key : new String[] {"2", "5", "0", "0"}) {
            CardsSupport.withText(amount, key).performClick();
        }
        Activity review = CardsSupport.clickOpens(amount, amount.findViewById(R.id.btContinue));
        CardsSupport.settle();
        assertTrue(LaunchSupport.visibleTexts(review).contains("+254712345678"));

        Activity done = CardsSupport.clickOpens(review, CardsSupport.withText(review, "Send $25.00"));

        assertTrue(done instanceof SuccessfulPaymentActivity);
        List<String> texts = LaunchSupport.visibleTexts(done);
        assertTrue(texts.toString(), texts.contains("Jordan Lee") && texts.contains("$25.00"));
        CardsApi.Card card = CardsApi.cards(backend).get(userAndCard[0]).get(userAndCard[1]);
        assertEquals(new BigDecimal("-25.00"), card.balance(card.accounts.get(0).get("aliasId").getAsString()));
        assertEquals(new BigDecimal("25.00"), jordanCard.balance(jordanCard.accounts.get(0).get("aliasId").getAsString()));
    }

    @Test
    public void unknownRecipientIsRefused() {
        Backend backend = LaunchSupport.freshBackend();
        PaymentsSupport.userWithCard(backend);
        Activity send = PaymentsSupport.openTile(SignInSteps.signIn(), "Send money");
        CardsSupport.settle();
        ((EditText) send.findViewById(R.id.etMobileNumber)).setText("799999999");

        send.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(() -> send.findViewById(R.id.txtMobileNumberError) != null);

        assertTrue(send.findViewById(R.id.txtMobileNumberError).isShown());
        assertTrue(backend.calls.toString(), backend.calls.stream().noneMatch(c -> c.endsWith("/sendMoney")));
    }
}
