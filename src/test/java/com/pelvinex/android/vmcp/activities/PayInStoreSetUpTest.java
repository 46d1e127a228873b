package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.vmcp.AlertsSupport;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.fcm.VmcpFcmListenerService;
import com.pelvinex.android.vmcp.services.HcePaymentApduService;
import com.pelvinex.android.vmcp.services.UpdateTokenStatusService;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CbpApi;
import com.pelvinex.backend.SignInApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCardEmulation;

import java.time.Duration;

/**
 * Job 30, pay in store set-up, signed in, from the card's pay-in-store tile: the card's security
 * code provisions its token, then the set-up list's tasks: a screen lock (the device-admin
 * explanation, then the system's new-password screen), this app as the default payment app (the
 * system's prompt) and, when the issuer asks for it, the card's verification by SMS; once set up,
 * the tile pays (the manual payment window) and the pay-in-store settings show the default card; the
 * quick pay passcode is set from the quick access settings; a token the issuer activates later
 * reaches the app by its status push (UpdateTokenStatusService).
 * <p>
 * After that verification the list checks the token through GetProvisionDetailsManager, whose
 * keystore lookup (KeyStoreHelper.getKeyStore) needs a hidden keystore name this source does not
 * hold: that path stops there, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class PayInStoreSetUpTest {

    private Backend backend;
    private Application app;
    private String user;
    private String panGuid;
    private MainMenuActivity main;

    @Before
    public void signedInWithAPayInStoreCard() {
        backend = SignInSteps.freshStart();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        user = CardsSupport.user(backend);
        panGuid = SignInApi.addCard(backend, user, "4111111111111111", "Everyday card");
        AlertsSupport.enable(backend, user, panGuid, "HCE_PYMT");
        // signed in as AlertsSupport does: the sign-in's own post-login step stops at the keystore
        // helper on a phone with NFC (GetProvisionDetailsManager), so its device personalisation runs here
        main = AlertsSupport.signedIn(backend, user);
        VtsInvokeController.getInstance().createAndOnboardDevicePerso(app);
        CardsSupport.idle(() -> !RememberedData.isDevicePersoNeeded() && CbpApi.state(backend).lastDevice != null);
    }

    @After
    public void signOut() {
        SignInSteps.forgetSession();
    }

    /** Hands the result of a screen opened for one (the app's, or the system's) back to the screen that opened it. */
    private static void returnResult(Activity opener, ShadowActivity.IntentForResult opened, int code, Intent data) {
        shadowOf(opener).receiveResult(opened.intent, code, data);
        CardsSupport.settle();
    }

    private static void returnResult(Activity opener, ShadowActivity.IntentForResult opened, Activity child) {
        assertTrue(child.isFinishing());
        returnResult(opener, opened, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The card's tile, its security code, and the set-up list it opens. */
    private Activity setUpListFromTheTile() {
        Activity securityCode = PaymentsSupport.openTile(main, main.getString(R.string.cbp_skittle_setup));
        assertEquals(VtsVerifySecurityCodeActivity.class, securityCode.getClass());
        ((EditText) securityCode.findViewById(R.id.etCvv)).setText("123");
        Activity setUp = CardsSupport.clickOpens(securityCode, securityCode.findViewById(R.id.btPrimaryAction));
        assertEquals(PayInStoreSetUpActivity.class, setUp.getClass());
        return setUp;
    }

    /**
     * The set-up of a card the issuer approves without a step-up, from its tile: the screen lock
     * and the default payment app; returns the screen the set-up list opens when all is done.
     */
    private Intent readyToPayInStore() {
        CbpApi.state(backend).approvedWithoutStepUp.add(panGuid);
        Activity setUp = setUpListFromTheTile();
        assertTrue(CbpApi.state(backend).tokens.values().iterator().next().confirmed);
        // no verification task for a card the issuer approved
        assertEquals(View.GONE, setUp.findViewById(R.id.cGVerifyCardViewGroup).getVisibility());

        // secure the device: the explanation, then the system's screen-lock screen (its part played here)
        setUp.findViewById(R.id.llSecureDeviceContainer).performClick();
        ShadowActivity.IntentForResult adminIntent = shadowOf(setUp).getNextStartedActivityForResult();
        Activity admin = LaunchSupport.open(adminIntent.intent);
        admin.findViewById(R.id.btPrimaryAction).performClick();
        returnResult(setUp, adminIntent, admin);
        ShadowActivity.IntentForResult lockIntent = shadowOf(setUp).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, lockIntent.intent.getAction());
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        returnResult(setUp, lockIntent, Activity.RESULT_OK, null);
        assertEquals(setUp.getString(R.string.device_secured_screen_lock),
                ((TextView) setUp.findViewById(R.id.tvSecureDevice)).getText().toString());

        // make this app the default payment app: the system's prompt, answered yes
        setUp.findViewById(R.id.llDefaultPaymentContainer).performClick();
        ShadowActivity.IntentForResult defaultIntent = shadowOf(setUp).getNextStartedActivityForResult();
        ComponentName service = defaultIntent.intent.getParcelableExtra("component");
        ShadowCardEmulation.setDefaultServiceForCategory(service, CardEmulation.CATEGORY_PAYMENT);
        returnResult(setUp, defaultIntent, Activity.RESULT_OK, null);

        while (shadowOf(setUp).getNextStartedActivity() != null) {
            // the screens opened for a result above
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(setUp).getNextStartedActivity();
    }

    @Test
    public void approvedCardIsReadyAfterScreenLockAndDefaultPaymentApp() {
        Intent done = readyToPayInStore();

        // every task done: the only card becomes the default card, and the app is ready to pay in store
        assertEquals(SuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(app.getString(R.string.cbp_ready_to_pay_in_store), done.getStringExtra("success_message"));
        assertEquals(panGuid, RememberedData.getDefaultAlwaysOnCard());
        assertTrue(VtsInvokeController.getInstance().isReadyForPayInStore(app));
    }

    @Test
    public void readyCardPaysFromItsTileAndIsTheDefaultInSettings() {
        Activity success = LaunchSupport.open(readyToPayInStore());
        MainMenuActivity menu = CardsSupport.clickOpens(success, success.findViewById(R.id.btPageActionButton));
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);

        // the tile now pays: its manual payment screen opens the payment window with the card selected
        Activity payment = PaymentsSupport.openTile(menu, menu.getString(R.string.cbp_skittle_payinstore));
        assertEquals(ManualPaymentActivity.class, payment.getClass());
        assertTrue(VmcpAppData.getInstance().getUserSessionData().isPaymentWindowOpen());
        // a reader's first command is answered from the card's token
        HcePaymentApduService hce = Robolectric.setupService(HcePaymentApduService.class);
        byte[] ppse = hce.processCommandApdu(new byte[] {0x00, (byte) 0xA4, 0x04, 0x00, 0x0E, 0x32, 0x50, 0x41, 0x59,
                0x2E, 0x53, 0x59, 0x53, 0x2E, 0x44, 0x44, 0x46, 0x30, 0x31, 0x00}, null);
        assertEquals(0x9000, ((ppse[ppse.length - 2] & 0xFF) << 8) | (ppse[ppse.length - 1] & 0xFF));

        // the drawer's pay-in-store settings show the card as the default
        menu.onPayInStoreItemClicked();
        Activity settings = LaunchSupport.open(shadowOf(menu).getNextStartedActivity());
        PaymentInstrument card = VmcpAppData.getInstance().getUserOwnedData().getCard(panGuid);
        assertEquals(card.getCardDetailSmallText(), ((TextView) settings.findViewById(R.id.tvDefaultCardHelper)).getText().toString());
        assertTrue(settings.findViewById(R.id.swSounds).isEnabled());
    }

    @Test
    public void tokenTheIssuerActivatesLaterIsUpdatedByItsPush() {
        setUpListFromTheTile();
        CbpApi.Token token = CbpApi.state(backend).tokens.values().iterator().next();
        assertFalse(VtsSdkMethodHelper.isTokenActiveForVProvisionedTokenId(app, token.id));
        // the issuer activates the token out of the app (a call to its service desk), and pushes the change
        token.status = "ACTIVE";
        Robolectric.buildService(VmcpFcmListenerService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("issuer@fcm.googleapis.com").addData("message", "{\"eventType\":\"TOKEN_STATUS_UPDATED\","
                        + "\"eventData\":{\"vProvisionedTokenID\":\"" + token.id + "\",\"panGuid\":\"" + panGuid + "\"}}").build());
        Intent update = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(UpdateTokenStatusService.class, update).create().handleIntent();
        CardsSupport.idle(() -> VmcpAppData.getInstance().getUserOwnedData().isTokenActiveForCard(panGuid));

        // the payment SDK holds the token as active, and the card's token is the app's to pay with
        assertTrue(VtsSdkMethodHelper.isTokenActiveForVProvisionedTokenId(app, token.id));
        assertEquals(token.id, VmcpAppData.getInstance().getUserOwnedData().getProvisionedCardVProvisionedTokenId(panGuid));
    }

    @Test
    public void quickPayPasscodeIsSetWithTheIssuerFromQuickAccessSettings() {
        SettingsActivity settings = LaunchSupport.open(new Intent(main, SettingsActivity.class));
        Activity quickAccess = CardsSupport.clickOpens(settings, settings.findViewById(R.id.tvQuickAccessSettings));
        // quick access on: the app asks the issuer whether a passcode exists (none yet)
        ((CompoundButton) quickAccess.findViewById(R.id.swQuickAccess)).setChecked(true);
        CardsSupport.idle(() -> quickAccess.findViewById(R.id.cbQuickPay).isEnabled());
        assertTrue(backend.calls.stream().anyMatch(c -> c.matches("GET .*/users/" + user + "/credentials.*")));

        // quick pay asks for a new passcode, twice
        Activity passcode = CardsSupport.clickOpens(quickAccess, quickAccess.findViewById(R.id.cbQuickPay));
        int[] keys = {R.id.key_2, R.id.key_5, R.id.key_8, R.id.key_0, R.id.key_2, R.id.key_5, R.id.key_8, R.id.key_0};
        for (int key : keys) {
            passcode.findViewById(key).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        CardsSupport.idle(passcode::isFinishing);
        assertEquals("2580", CbpApi.state(backend).passcodes.get(user));
    }

    @Test
    public void cardVerifiedBySmsCodeActivatesItsToken() {
        Activity setUp = setUpListFromTheTile();
        String tokenId = CbpApi.state(backend).tokens.keySet().iterator().next();
        assertEquals("INACTIVE", CbpApi.state(backend).tokens.get(tokenId).status);

        // verify the card: by text message, after its terms
        setUp.findViewById(R.id.llVerifyCardContainer).performClick();
        ShadowActivity.IntentForResult identityIntent = shadowOf(setUp).getNextStartedActivityForResult();
        Activity identity = LaunchSupport.open(identityIntent.intent);
        // the option's tap target is the group holding its title
        ((View) CardsSupport.withText(identity, identity.getString(R.string.cbp_verify_text)).getParent()).performClick();
        ShadowActivity.IntentForResult termsIntent = shadowOf(identity).getNextStartedActivityForResult();
        Activity terms = LaunchSupport.open(termsIntent.intent);
        CardsSupport.idle(() -> backend.calls.stream().anyMatch(c -> c.endsWith("/metaData")));
        terms.findViewById(R.id.btPrimaryAction).performClick();
        returnResult(identity, termsIntent, terms);

        ShadowActivity.IntentForResult codeIntent = shadowOf(identity).getNextStartedActivityForResult();
        Activity code = LaunchSupport.open(codeIntent.intent);
        CardsSupport.idle(() -> CbpApi.state(backend).tokens.get(tokenId).otp != null);
        ((EditText) code.findViewById(R.id.etIdCode)).setText(CbpApi.state(backend).tokens.get(tokenId).otp);
        code.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.idle(code::isFinishing);
        returnResult(identity, codeIntent, code);
        // the verification screen reports the card verified to the set-up list, and the token is active
        assertTrue(identity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(identity).getResultCode());
        assertEquals("ACTIVE", CbpApi.state(backend).tokens.get(tokenId).status);
    }
}
