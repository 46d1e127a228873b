package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.CbpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 30, pay in store set-up, signed in, from the card's pay-in-store entry: the card's security
 * code provisions its token, then the set-up list's card verification runs the SMS step-up (the
 * SMS terms, the code sent and entered) verifies the card and activates its token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class PayInStoreSetUpTest {

    /** Finishes a screen opened for a result and hands its result back to the screen that opened it. */
    private static void returnResult(Activity opener, ShadowActivity.IntentForResult opened, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(opener).receiveResult(opened.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static Activity openForResult(ShadowActivity.IntentForResult opened) {
        return LaunchSupport.open(opened.intent);
    }

    @Test
    public void securityCodeAndSmsCodeSetUpTheCardsToken() {
        Backend backend = LaunchSupport.freshBackend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        String user = CardsSupport.user(backend);
        JsonObject card = new JsonObject();
        card.addProperty("accountNumber", "4111111111111111");
        card.addProperty("cvv", "123");
        card.addProperty("expirationMonth", "12");
        card.addProperty("expirationYear", "2030");
        CardsApi.addCard(backend, user, card);
        String panGuid = CardsApi.cards(backend).get(user).keySet().iterator().next();
        MainMenuActivity main = CardsSupport.signedIn(user);
        // after sign-in the device is personalised for payments
        VtsInvokeController.getInstance().createAndOnboardDevicePerso(app);
        CardsSupport.idle(() -> !RememberedData.isDevicePersoNeeded());

        // the card's pay-in-store entry asks for its security code
        VtsInvokeController.getInstance().invokeVtsSecurityCodeActivity(main, panGuid);
        Activity securityCode = LaunchSupport.open(LaunchSupport.nextStartedActivity(main));
        assertEquals(VtsVerifySecurityCodeActivity.class, securityCode.getClass());
        ((EditText) securityCode.findViewById(R.id.etCvv)).setText("123");
        Activity setUp = CardsSupport.clickOpens(securityCode, securityCode.findViewById(R.id.btPrimaryAction));
        assertEquals(PayInStoreSetUpActivity.class, setUp.getClass());
        String tokenId = CbpApi.state(backend).tokens.keySet().iterator().next();
        assertEquals("INACTIVE", CbpApi.state(backend).tokens.get(tokenId).status);

        // verify the card: by text message, after its terms
        setUp.findViewById(R.id.llVerifyCardContainer).performClick();
        ShadowActivity.IntentForResult identityIntent = shadowOf(setUp).getNextStartedActivityForResult();
        Activity identity = openForResult(identityIntent);
        // the option's tap target is the group holding its title
        ((android.view.View) CardsSupport.withText(identity, identity.getString(R.string.cbp_verify_text)).getParent()).performClick();
        ShadowActivity.IntentForResult termsIntent = shadowOf(identity).getNextStartedActivityForResult();
        Activity terms = openForResult(termsIntent);
        CardsSupport.idle(() -> backend.calls.stream().anyMatch(c -> c.endsWith("/metaData")));
        terms.findViewById(R.id.btPrimaryAction).performClick();
        returnResult(identity, termsIntent, terms);

        ShadowActivity.IntentForResult codeIntent = shadowOf(identity).getNextStartedActivityForResult();
        Activity code = openForResult(codeIntent);
        CardsSupport.idle(() -> CbpApi.state(backend).tokens.get(tokenId).otp != null);
        ((EditText) code.findViewById(R.id.etIdCode)).setText(CbpApi.state(backend).tokens.get(tokenId).otp);
        code.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.idle(code::isFinishing);
        returnResult(identity, codeIntent, code);
        // the verification screen reports the card verified to the set-up list
        assertTrue(identity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(identity).getResultCode());
        assertEquals("ACTIVE", CbpApi.state(backend).tokens.get(tokenId).status);
    }
}
