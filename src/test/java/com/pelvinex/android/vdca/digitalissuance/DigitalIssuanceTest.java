package com.pelvinex.android.vdca.digitalissuance;

import static com.pelvinex.android.vmcp.SignInSteps.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvinex.android.vdca.digitalissuance.activation.view.ActivationActivity;
import com.pelvinex.android.vdca.digitalissuance.enroll.view.EnrollUserActivity;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsActivity;
import com.pelvinex.android.vdca.digitalissuance.pin.view.PinActivity;
import com.pelvinex.android.vdca.digitalissuance.success.view.SuccessActivity;
import com.pelvinex.android.vdca.digitalissuance.verification.view.VerifyIdentityActivity;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.SignInApi;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 12, digital issuance of a new virtual card, from the welcome screen or the main menu's "+" to its PIN and the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class DigitalIssuanceTest {

    @After
    public void signOutWithAllFeatures() {
        System.clearProperty("backend.featuresOff");
        SignInSteps.forgetSession();
    }

    @Test
    public void signedOutOwnerActivatesEnrolsSetsThePinAndLandsOnTheMainMenu() {
        Backend backend = SignInSteps.freshStart();
        String code = SignInApi.issueActivationCode(backend, "Jamie", "Rivera",
                Map.of("BIRTH_DATE", "19900315", "MOTHERS_MAIDEN_NAME", "Hale"));
        Activity activation = toActivation();
        type(activation, R.id.etActivationCode, code);
        Activity verify = step(activation, R.id.btPrimaryAction, VerifyIdentityActivity.class);
        type(verify, R.id.etDateOfBirth, "03/15/1990");
        type(verify, R.id.etMothersMaidenName, "Hale");
        Activity enrol = step(verify, R.id.btPrimaryAction, EnrollUserActivity.class);
        // the form shows once the terms to accept have come
        assertTrue(idleUntil(() -> enrol.findViewById(R.id.pbEnrollmentLoader).getVisibility() == View.GONE));
        // the names come from the issuer's record of the card owner
        assertEquals("Jamie", ((TextView) enrol.findViewById(R.id.etFirstName)).getText().toString());
        type(enrol, R.id.etUsername, "jamie.rivera");
        type(enrol, R.id.etPassword, "Secret#2026");
        ((CheckBox) enrol.findViewById(R.id.cbAccept)).performClick();
        Activity success = step(enrol, R.id.btPrimaryAction, SuccessActivity.class);
        assertTrue(((TextView) success.findViewById(R.id.tvWelcome)).getText().toString().contains("Jamie"));
        // the new card has no PIN yet: on to the PIN set-up, and from there to the main menu with the card
        assertShowsTheIssuedCard(pinToMainMenu(success), backend, SignInApi.userNamed(backend, "jamie.rivera").guid);
    }

    @Test
    public void signedInUserActivatesFromTheMenuPlusAndLandsBackWithTheCard() {
        // with owner verification on, "+" adds a card by its number instead
        System.setProperty("backend.featuresOff", "CARD_OWNER_VERFICATION");
        Backend backend = SignInSteps.freshStart();
        SignInSteps.enrolledUserWithCard(backend);
        Activity main = SignInSteps.signIn();
        SignInApi.User user = SignInApi.userNamed(backend, SignInSteps.USERNAME);
        // the code was issued in another name than the user's
        String code = SignInApi.issueActivationCode(backend, "Robin", "Hayes", Map.of("MOTHERS_MAIDEN_NAME", "Hale"));
        shadowOf(main).clickMenuItem(R.id.action_add_card);
        Intent next = LaunchSupport.nextStartedActivity(main);
        assertEquals(EnrollmentOptionsActivity.class.getName(), next.getComponent().getClassName());

        Activity activation = step(LaunchSupport.open(next), R.id.cvCodeOptionCard, ActivationActivity.class);
        type(activation, R.id.etActivationCode, code);
        Activity verify = step(activation, R.id.btPrimaryAction, VerifyIdentityActivity.class);
        type(verify, R.id.etMothersMaidenName, "Hale");
        // the card goes to the signed-in user, with no new enrolment
        Activity success = step(verify, R.id.btPrimaryAction, SuccessActivity.class);
        // the success screen greets the signed-in user, whose the card now is, not the name the code was issued in (SuccessPresenter)
        String greeting = ((TextView) success.findViewById(R.id.tvWelcome)).getText().toString();
        assertTrue(greeting, greeting.contains("Alex") && !greeting.contains("Robin"));
        assertEquals(2, CardsApi.cards(backend).get(user.guid).size());
        assertTrue(backend.calls.stream().noneMatch(c -> c.contains("digitalIssuance/enroll")));
        Activity menu = pinToMainMenu(success);
        assertShowsTheIssuedCard(menu, backend, user.guid);

        // the card keeps the security code and expiry it was issued with: its edit shows that expiry and takes only that code
        CardsApi.Card issued = null;
        for (CardsApi.Card card : CardsApi.cards(backend).get(user.guid).values()) {
            issued = card;
        }
        // swiped to the new card, its Edit card tile
        ((ViewPager) menu.findViewById(R.id.cards_viewpager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        Activity options = PaymentsSupport.openTile((MainMenuActivity) menu, "Edit card");
        CardsSupport.settle();
        Activity review = CardsSupport.clickOpens(options, options.findViewById(R.id.edit_card_options_review_card_container));
        CardsSupport.settle();
        String expiry = CardsApi.str(issued.instrument, "expirationMonth") + "/" + CardsApi.str(issued.instrument, "expirationYear").substring(2);
        assertEquals(expiry, ((TextView) review.findViewById(R.id.etCardExpiration)).getText().toString());
        type(review, R.id.etCvv, issued.securityCode.equals("123") ? "124" : "123");
        review.findViewById(R.id.btPrimaryAction).performClick();
        assertTrue(idleUntil(() -> LaunchSupport.visibleTexts(review).contains("Error: The card details are not valid.")));
        assertFalse(review.isFinishing());
        type(review, R.id.etCvv, issued.securityCode);
        review.findViewById(R.id.btPrimaryAction).performClick();
        assertTrue(idleUntil(review::isFinishing));
    }

    @Test
    public void codeTheIssuerNeverSentIsRefusedOnTheCodeScreen() {
        Backend backend = SignInSteps.freshStart();
        SignInApi.issueActivationCode(backend, "Jamie", "Rivera", Map.of("MOTHERS_MAIDEN_NAME", "Hale"));
        Activity activation = toActivation();

        type(activation, R.id.etActivationCode, "00000000");
        activation.findViewById(R.id.btPrimaryAction).performClick();

        assertTrue(idleUntil(() -> backend.calls.stream().anyMatch(c -> c.contains("digitalIssuance/questions"))
                && activation.findViewById(R.id.llErrorLayout).getVisibility() == View.VISIBLE));
        assertNull(shadowOf(activation).getNextStartedActivity());
        assertTrue(backend.calls.toString(), backend.calls.stream().noneMatch(c -> c.contains("oauth2/token")));
    }

    @Test
    public void wrongAnswersKeepTheOwnerOnTheQuestions() {
        Backend backend = SignInSteps.freshStart();
        String code = SignInApi.issueActivationCode(backend, "Jamie", "Rivera", Map.of("MOTHERS_MAIDEN_NAME", "Hale"));
        Activity activation = toActivation();
        type(activation, R.id.etActivationCode, code);
        Activity verify = step(activation, R.id.btPrimaryAction, VerifyIdentityActivity.class);

        type(verify, R.id.etMothersMaidenName, "Smith");
        verify.findViewById(R.id.btPrimaryAction).performClick();

        assertTrue(idleUntil(() -> backend.calls.stream().anyMatch(c -> c.contains("digitalIssuance/verification"))
                && verify.findViewById(R.id.llErrorLayout).getVisibility() == View.VISIBLE));
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertTrue(backend.calls.stream().noneMatch(c -> c.contains("digitalIssuance/user")));
    }

    @Test
    public void aBirthDateTypedKeyByKeyCanBeCorrectedWithBackspace() {
        Backend backend = SignInSteps.freshStart();
        String code = SignInApi.issueActivationCode(backend, "Jamie", "Rivera",
                Map.of("BIRTH_DATE", "19900315", "MOTHERS_MAIDEN_NAME", "Hale"));
        Activity activation = toActivation();
        type(activation, R.id.etActivationCode, code);
        Activity verify = step(activation, R.id.btPrimaryAction, VerifyIdentityActivity.class);
        Editable birth = ((EditText) verify.findViewById(R.id.etDateOfBirth)).getText();
        // 0, 3, 1, 6 by mistake, one backspace, then the rest: each key as the keyboard puts it in
        for (char key : "0316".toCharArray()) {
            birth.append(key);
        }
        assertEquals("03/16", birth.toString());
        birth.delete(birth.length() - 1, birth.length());
        assertEquals("03/1", birth.toString());
        for (char key : "51990".toCharArray()) {
            birth.append(key);
        }
        assertEquals("03/15/1990", birth.toString());
        type(verify, R.id.etMothersMaidenName, "Hale");
        step(verify, R.id.btPrimaryAction, EnrollUserActivity.class);
    }

    @Test
    public void enrolmentWaitsForTheTermsToBeAccepted() {
        Backend backend = SignInSteps.freshStart();
        String code = SignInApi.issueActivationCode(backend, "Jamie", "Rivera", Map.of("MOTHERS_MAIDEN_NAME", "Hale"));
        Activity activation = toActivation();
        type(activation, R.id.etActivationCode, code);
        Activity verify = step(activation, R.id.btPrimaryAction, VerifyIdentityActivity.class);
        type(verify, R.id.etMothersMaidenName, "Hale");
        Activity enrol = step(verify, R.id.btPrimaryAction, EnrollUserActivity.class);
        // the form shows once the terms to accept have come
        assertTrue(idleUntil(() -> enrol.findViewById(R.id.pbEnrollmentLoader).getVisibility() == View.GONE));
        type(enrol, R.id.etUsername, "jamie.rivera");
        type(enrol, R.id.etPassword, "Secret#2026");

        enrol.findViewById(R.id.btPrimaryAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(enrol).getNextStartedActivity());
        assertTrue(backend.calls.stream().noneMatch(c -> c.contains("digitalIssuance/enroll")));
        // accepted, the same form goes through
        ((CheckBox) enrol.findViewById(R.id.cbAccept)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        enrol.findViewById(R.id.btPrimaryAction).performClick();
        assertTrue(idleUntil(() -> backend.calls.stream().anyMatch(c -> c.contains("digitalIssuance/enroll"))));
    }

    /** The launch of a fresh install, Welcome, the enrolment options and the activation code screen. */
    static Activity toActivation() {
        Activity welcome = LaunchSupport.open(LaunchSupport.launch());
        Activity options = step(welcome, R.id.buttonContinue, EnrollmentOptionsActivity.class);
        return step(options, R.id.cvCodeOptionCard, ActivationActivity.class);
    }

    /** "Got it" on the success screen, a PIN set on the PIN screen, and the main menu that the success screen opens then. */
    static Activity pinToMainMenu(Activity success) {
        Intent toPin = click(success, R.id.btPrimaryAction);
        assertEquals(PinActivity.class.getName(), toPin.getComponent().getClassName());
        Activity pin = LaunchSupport.open(toPin);
        type(pin, R.id.vtNewPin, "2468");
        type(pin, R.id.vtConfirmPin, "2468");
        pin.findViewById(R.id.btPrimaryAction).performClick();
        assertTrue(idleUntil(pin::isFinishing));
        shadowOf(success).receiveResult(toPin, shadowOf(pin).getResultCode(), null);
        Intent home = LaunchSupport.nextStartedActivity(success);
        assertEquals(MainMenuActivity.class.getName(), home.getComponent().getClassName());
        return LaunchSupport.open(home);
    }

    /** The card last issued to the user has the PIN set, and the main menu shows it. */
    static void assertShowsTheIssuedCard(Activity menu, Backend backend, String userGuid) {
        CardsApi.Card issued = null;
        for (CardsApi.Card card : CardsApi.cards(backend).get(userGuid).values()) {
            issued = card;
        }
        assertEquals("2468", issued.pin);
        List<String> texts = LaunchSupport.visibleTexts(menu);
        assertTrue(texts.toString(), texts.contains("Virtual card ..." + CardsApi.str(issued.instrument, "accountNumberLastFourDigits")));
    }

    /** Clicks a view of the activity and opens the screen it starts, which must be of the given class. */
    static Activity step(Activity from, int viewId, Class<? extends Activity> expected) {
        Intent next = click(from, viewId);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return LaunchSupport.open(next);
    }

    /** Clicks a view of the activity and returns the intent of the screen it starts. */
    static Intent click(Activity from, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(viewId).performClick();
        return LaunchSupport.nextStartedActivity(from);
    }

    static void type(Activity activity, int viewId, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(viewId)).setText(text);
    }
}
