package com.pelvinex.android.vdca.codeVerification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.SignInApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 14: verifying a card with the code sent to the mobile number on file for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class VerifyCodeTest {

    private Backend backend;
    private String user;
    private CardsApi.Card card;
    private Activity verify;

    @Before
    public void unverifiedCard() {
        backend = LaunchSupport.freshBackend();
        user = SignInSteps.enrolledUser(backend).guid;
        card = CardsSupport.card(backend, user, "4444440000009999", "Joint card");
        MainMenuActivity main = SignInSteps.signIn();
        verify = CardsSupport.clickOpens(main, CardsSupport.withText(main, "Verify card"));
        CardsSupport.settle();
    }

    private void enter(String code) {
        ((EditText) verify.findViewById(R.id.etVerificationCode)).setText(code);
        verify.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();
    }

    @Test
    public void codeSentToTheMobileVerifiesTheCard() {
        String sent = SignInApi.codeSentTo(backend, user, CardsApi.str(card.instrument, "cardOwnerVerificationPhoneGuid"));
        assertNotNull("a code is sent when the screen opens", sent);

        enter(sent);

        assertEquals("true", CardsApi.str(card.instrument, "cardOwnerVerificationStatus"));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void wrongCodeLeavesTheCardUnverified() {
        String sent = SignInApi.codeSentTo(backend, user, CardsApi.str(card.instrument, "cardOwnerVerificationPhoneGuid"));

        enter(sent.equals("000000") ? "111111" : "000000");

        assertEquals("false", CardsApi.str(card.instrument, "cardOwnerVerificationStatus"));
        assertEquals(false, verify.isFinishing());
    }
}
