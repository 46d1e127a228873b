package com.pelvinex.android.vdca.addEditCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrumentResponse;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.services.getCard.GetCardService;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.repository.GetPaymentInstrumentRepository;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeActivity;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyTutorialActivity;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.SetupQuickAlertsActivity;
import com.google.gson.JsonObject;
import com.pelvinex.backend.AlertsApi;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.SignInApi;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 13 and 24: the add-card screen from the main menu's "+" (an additional card, as owner verification is on), then the quick alerts set-up (an amount under 1 refused). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class AddCardTest {

    private Backend backend;
    private String user;
    private Activity addCard;

    @Before
    public void addCardScreen() {
        backend = SignInSteps.freshStart();
        SignInSteps.enrolledUserWithCard(backend);
        Activity main = SignInSteps.signIn();
        user = SignInApi.userNamed(backend, SignInSteps.USERNAME).guid;
        shadowOf(main).clickMenuItem(R.id.action_add_card);
        Intent toAdditional = LaunchSupport.nextStartedActivity(main);
        Activity additional = LaunchSupport.open(toAdditional);
        additional.findViewById(R.id.btPrimaryAction).performClick();
        // The notice closes with OK, and the main menu goes on to the add-card screen.
        assertTrue(additional.isFinishing());
        shadowOf(main).receiveResult(toAdditional, shadowOf(additional).getResultCode(), null);
        addCard = LaunchSupport.open(LaunchSupport.nextStartedActivity(main));
        CardsSupport.settle();
    }

    @After
    public void signOut() {
        SignInSteps.forgetSession();
    }

    private void type(int id, String text) {
        ((EditText) addCard.findViewById(id)).setText(text);
    }

    /** Types the card and its billing address as the user would, and taps Add card; returns the next screen's intent. */
    private Intent add(String number) {
        // The first ten digits are checked against the issuer's ranges as they are typed.
        type(R.id.etCreditCardNumber, number.substring(0, 10));
        CardsSupport.settle();
        type(R.id.etCreditCardNumber, number);
        type(R.id.etCardExpiration, "12/30");
        type(R.id.etCvv, "123");
        type(R.id.etCardNickName, "Travel card");
        type(R.id.etAddAddressAddressLine1, "1 Main Street");
        type(R.id.etCity, "Springfield");
        type(R.id.etStateCode, "IL");
        type(R.id.etZipCode, "62701");
        addCard.findViewById(R.id.btPrimaryAction).performClick();
        return LaunchSupport.nextStartedActivity(addCard);
    }

    private CardsApi.Card added() {
        CardsApi.Card last = null;
        for (CardsApi.Card c : CardsApi.cards(backend).get(user).values()) {
            last = c;
        }
        return last;
    }

    @Test
    public void addedCardIsListed() {
        Intent next = add("4222220000005676");

        assertEquals(2, CardsApi.cards(backend).get(user).size());
        assertEquals("Travel card", CardsApi.str(added().instrument, "cardNickname"));
        // The app lists the cards again and goes on with the card it added.
        String list = backend.calls.stream().filter(c -> c.matches("GET .*/users/" + user + "/paymentInstruments")).reduce((a, b) -> b).get();
        assertTrue(backend.calls.lastIndexOf(list) > backend.calls.indexOf(list.replace("GET", "POST")));
        assertEquals(ReceiveMoneyTutorialActivity.class.getName(), next.getComponent().getClassName());
        // Back from receive money, a card that offers alerts goes on to their quick set-up (job 24):
        // a purchase threshold, sent by e-mail
        shadowOf(addCard).receiveResult(next, Activity.RESULT_CANCELED, null);
        Activity setup = LaunchSupport.open(LaunchSupport.nextStartedActivity(addCard));
        assertEquals(SetupQuickAlertsActivity.class, setup.getClass());
        EditText limit = setup.findViewById(R.id.etTransactionLimit);
        SignInSteps.idleUntil(() -> limit.getText().toString().contains("50"));
        // an amount under 1 is refused: the set-up stays on the amount
        limit.setText("$0");
        setup.findViewById(R.id.btPrimaryAction).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(setup.findViewById(R.id.cbEmailAlert));
        limit.setText("$120");
        setup.findViewById(R.id.btPrimaryAction).performClick();
        // the set-up shows the delivery choices a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SignInSteps.idleUntil(() -> setup.findViewById(R.id.cbEmailAlert) != null);
        ((CheckBox) setup.findViewById(R.id.cbEmailAlert)).setChecked(true);
        ((CheckBox) setup.findViewById(R.id.cbPushNotify)).setChecked(false);
        setup.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(setup::isFinishing);
        JsonObject threshold = AlertsApi.alerts(backend).get(added().panGuid()).getAsJsonArray("serviceOfferings").get(0).getAsJsonObject();
        assertEquals(1, threshold.getAsJsonArray("contactOfferings").size());
        JsonObject byEmail = threshold.getAsJsonArray("contactOfferings").get(0).getAsJsonObject();
        assertEquals(AlertsApi.contacts(backend, user).get(0).getAsJsonObject().get("guid").getAsString(), byEmail.get("contactId").getAsString());
        assertEquals("120", byEmail.getAsJsonArray("offeringProperties").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void cardLinkedToAMobileAsksForTheCodeSentToIt() {
        Intent next = add("4444440000001234");

        assertEquals(VerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        Activity verify = LaunchSupport.open(next);
        CardsSupport.settle();
        assertNotNull(SignInApi.codeSentTo(backend, user, CardsApi.str(added().instrument, "cardOwnerVerificationPhoneGuid")));
        assertTrue(LaunchSupport.visibleTexts(verify).toString(), String.join(" ", LaunchSupport.visibleTexts(verify)).contains("1234"));
    }

    @Test
    public void cardNumberOutsideTheIssuersRangesIsRefused() {
        type(R.id.etCreditCardNumber, "5500000000");
        CardsSupport.settle();

        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.endsWith("/resources/validation")));
        CharSequence error = ((android.support.design.widget.TextInputLayout) addCard.findViewById(R.id.etCreditCardNumberTextInputLayout)).getError();
        assertTrue(String.valueOf(error), error != null && error.length() > 0);
        assertEquals(1, CardsApi.cards(backend).get(user).size());
    }

    /** A user who is not a consumer, whose partner card list comes back with no body, keeps the cards just loaded. */
    @Test
    public void noPartnerCardsKeepsTheUsersOwnCards() {
        RememberedData.setIsConsumer(false);
        PaymentInstrument[] own = VmcpAppData.getInstance().getUserOwnedData().getCards().toArray(new PaymentInstrument[0]);

        Resource<PaymentInstrumentResponse> result = cardsWith(own, null);

        assertEquals(1, own.length);
        assertEquals(PaymentInstrumentResponse.ResponseType.PI, result.data.getResponseType());
        assertEquals(own[0], result.data.getPaymentInstruments()[0]);
        assertEquals(1, VmcpAppData.getInstance().getUserOwnedData().getCards().size());
    }

    /** The same user, whose partner card list comes back as an empty array, keeps them too. */
    @Test
    public void anEmptyPartnerCardListKeepsTheUsersOwnCards() {
        RememberedData.setIsConsumer(false);
        PaymentInstrument[] own = VmcpAppData.getInstance().getUserOwnedData().getCards().toArray(new PaymentInstrument[0]);

        Resource<PaymentInstrumentResponse> result = cardsWith(own, new PaymentInstrument[0]);

        assertEquals(PaymentInstrumentResponse.ResponseType.PI, result.data.getResponseType());
        assertEquals(own[0], result.data.getPaymentInstruments()[0]);
    }

    /** The repository's answer when the user's card list holds own and the partner card list partner (null: no body). */
    private static Resource<PaymentInstrumentResponse> cardsWith(PaymentInstrument[] own, PaymentInstrument[] partner) {
        GetCardService service = new GetCardService() {
            @Override
            public LiveData<Resource<Map<String, PaymentInstrument[]>>> getCards() {
                return answer(own);
            }

            @Override
            public LiveData<Resource<Map<String, PaymentInstrument[]>>> getPartnerCards() {
                return answer(partner);
            }

            private LiveData<Resource<Map<String, PaymentInstrument[]>>> answer(PaymentInstrument[] cards) {
                MutableLiveData<Resource<Map<String, PaymentInstrument[]>>> list = new MutableLiveData<>();
                list.setValue(Resource.success(cards == null ? null : Collections.singletonMap("paymentInstruments", cards)));
                return list;
            }
        };
        INetworkManager manager = (INetworkManager) Proxy.newProxyInstance(INetworkManager.class.getClassLoader(),
                new Class<?>[] {INetworkManager.class}, (proxy, method, args) -> service);
        return new GetPaymentInstrumentRepository(manager, new APIParams()).getPaymentInstruments().getValue();
    }
}
