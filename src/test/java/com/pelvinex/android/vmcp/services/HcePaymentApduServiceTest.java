package com.pelvinex.android.vmcp.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.cardemulation.HostApduService;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.interfaces.CardProvisionListener;
import com.pelvinex.android.vmcp.interfaces.OtpValidationListener;
import com.pelvinex.android.vmcp.interfaces.ProvisionDetailsCallback;
import com.pelvinex.android.vmcp.interfaces.RequestStepUpOptionListener;
import com.pelvinex.android.vmcp.rest.controller.CbpRestManager;
import com.pelvinex.android.vmcp.rest.controller.GetProvisionDetailsManager;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.CbpApi;
import com.pelvinex.cbp.external.common.IDVResponse;
import com.pelvinex.cbp.external.common.OTPRequest;
import com.pelvinex.cbp.external.common.StepUpRequest;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit.RetrofitError;

/**
 * A contactless payment (JOBS.md section 4): the device is personalised and a card's token
 * provisioned and verified by SMS code through the app's own token calls, then a reader's APDUs
 * (SELECT PPSE, SELECT AID, GET PROCESSING OPTIONS) are answered by HcePaymentApduService from that
 * token; token upkeep (replenishment) and the refusals a payment must give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class HcePaymentApduServiceTest {

    private static final byte[] SELECT_PPSE = hex("00A404000E325041592E5359532E444446303100");
    private static final byte[] SELECT_VISA = hex("00A4040007A000000003101000");
    /** TTQ, amount 15.00, other amount, country, TVR, currency, date, type, unpredictable number. */
    private static final String TERMINAL = "36004000" + "000000001500" + "000000000000" + "0840" + "0000000000" + "0840"
            + "261215" + "00" + "12345678";
    private static final byte[] GPO = hex("80A8000023" + "8321" + TERMINAL + "00");

    private Backend backend;
    private Application app;
    private String panGuid;
    private MainMenuActivity main;

    @Before
    public void launchWithACard() {
        backend = LaunchSupport.freshBackend();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        String user = CardsSupport.user(backend);
        JsonObject card = new JsonObject();
        card.addProperty("accountNumber", "4111111111111111");
        card.addProperty("cvv", "123");
        card.addProperty("expirationMonth", "12");
        card.addProperty("expirationYear", "2030");
        CardsApi.addCard(backend, user, card);
        panGuid = CardsApi.cards(backend).get(user).keySet().iterator().next();
        // signed in (the launch fetches the app's features, payments among them)
        main = CardsSupport.signedIn(user);

        VtsInvokeController.getInstance().createAndOnboardDevicePerso(app);
        waitUntil(() -> !RememberedData.isDevicePersoNeeded());
    }

    /** Provisions the card's token; it then waits for the step-up the issuer asks for. */
    private String provision() {
        AtomicReference<String> stepUpToken = new AtomicReference<>();
        AtomicReference<ArrayList<StepUpRequest>> options = new AtomicReference<>();
        VtsInvokeController.getInstance().invokeCardProvisioning(app, panGuid, "123", new CardProvisionListener() {
            @Override
            public void onProvisionComplete(String status) {
            }

            @Override
            public void onProvisionStepUp(ArrayList<StepUpRequest> list, String transactionID) {
                options.set(list);
                stepUpToken.set(transactionID);
            }

            @Override
            public void onProvisionFailed() {
                stepUpToken.set("failed");
            }
        });
        waitUntil(() -> stepUpToken.get() != null);
        String tokenId = stepUpToken.get();
        AtomicReference<IDVResponse> sent = new AtomicReference<>();
        new CbpRestManager().requestStepUpOptions(tokenId, options.get().get(0), new RequestStepUpOptionListener() {
            @Override
            public void onSuccessStepUpOptionsMethod(IDVResponse response) {
                sent.set(response);
            }

            @Override
            public void onFailure(RetrofitError error) {
            }
        });
        waitUntil(() -> sent.get() != null);
        return tokenId;
    }

    /** Enters a one-time code for the token; true when the issuer accepted it. */
    private boolean enterCode(String tokenId, String code) {
        OTPRequest otp = new OTPRequest();
        otp.setOtpValue(code);
        otp.setvProvisionedTokenID(tokenId);
        AtomicReference<Boolean> accepted = new AtomicReference<>();
        new CbpRestManager().validateOtp(tokenId, otp, new OtpValidationListener() {
            @Override
            public void onSuccess() {
                accepted.set(true);
            }

            @Override
            public void onFailure(RetrofitError error) {
                accepted.set(false);
            }
        });
        waitUntil(() -> accepted.get() != null);
        return accepted.get();
    }

    /** After the code the token is fetched again (its status taken into the SDK) and chosen to pay with. */
    private boolean activate(String tokenId) {
        AtomicReference<Boolean> active = new AtomicReference<>();
        new GetProvisionDetailsManager().getProvisionedTokenInfo(app, panGuid, tokenId, true, new ProvisionDetailsCallback() {
            @Override
            public void onProvisionDetailsValid(String id) {
                active.set(true);
            }

            @Override
            public void onFailure(String errorCode) {
                active.set(false);
            }
        });
        waitUntil(() -> active.get() != null);
        return active.get();
    }

    private String provisionedAndVerified() {
        String tokenId = provision();
        assertTrue(enterCode(tokenId, CbpApi.state(backend).tokens.get(tokenId).otp));
        assertTrue(activate(tokenId));
        // the card's manual payment screen opens the payment window with the card selected
        VtsInvokeController.getInstance().invokeVtsManualPaymentActivity(app, main, panGuid, null);
        LaunchSupport.open(shadowOf(main).getNextStartedActivityForResult().intent);
        assertTrue(VmcpAppData.getInstance().getUserSessionData().isPaymentWindowOpen());
        return tokenId;
    }

    private static byte[] tap(HcePaymentApduService service) {
        service.processCommandApdu(SELECT_PPSE, null);
        service.processCommandApdu(SELECT_VISA, null);
        return service.processCommandApdu(GPO, null);
    }

    @Test
    public void readerGetsACryptogramMadeWithTheProvisionedTokensKey() throws Exception {
        String tokenId = provisionedAndVerified();
        HcePaymentApduService service = Robolectric.setupService(HcePaymentApduService.class);

        byte[] ppse = service.processCommandApdu(SELECT_PPSE, null);
        assertTrue(hexString(ppse), hexString(ppse).contains("4F07A0000000031010") && hexString(ppse).endsWith("9000"));
        assertTrue(hexString(service.processCommandApdu(SELECT_VISA, null)).endsWith("9000"));
        byte[] gpo = service.processCommandApdu(GPO, null);

        assertTrue(hexString(gpo), hexString(gpo).endsWith("9000"));
        CbpApi.Token token = CbpApi.state(backend).tokens.get(tokenId);
        assertTrue(hexString(gpo).contains(token.tokenNumber + "D2912201"));
        byte[] atc = value(gpo, "9F36");
        assertArrayEquals(hex("0001"), atc);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(token.key, "HmacSHA256"));
        byte[] expected = Arrays.copyOf(mac.doFinal(hex(TERMINAL + "0000" + "0001" + "06011203A00000")), 8);
        assertArrayEquals(expected, value(gpo, "9F26"));

        service.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS);
    }

    @Test
    public void keysUsedUpAreReplenishedAndTheNextPaymentUsesTheNewOnes() throws Exception {
        String tokenId = provisionedAndVerified();
        HcePaymentApduService service = Robolectric.setupService(HcePaymentApduService.class);
        for (int i = 0; i < 3; i++) {
            assertTrue(hexString(tap(service)).endsWith("9000"));
        }
        List<TokenKey> due = VtsInvokeController.getInstance().getAllReplenishmentTokens(app);
        assertEquals(1, due.size());

        Intent replenish = new Intent(app, TokenReplenishmentService.class).setAction("com.pelvinex.vdca.action.TOKEN.REPLENISH")
                .putParcelableArrayListExtra("TOKENS", new ArrayList<>(due));
        Robolectric.buildIntentService(TokenReplenishmentService.class, replenish).create().get().onHandleIntent(replenish);
        CbpApi.Token token = CbpApi.state(backend).tokens.get(tokenId);
        waitUntil(() -> backend.calls.stream().anyMatch(c -> c.matches("PUT .*/confirmReplenishment")));

        assertEquals(2, token.api);
        assertTrue(VtsInvokeController.getInstance().getAllReplenishmentTokens(app).isEmpty());
        byte[] gpo = tap(service);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(token.key, "HmacSHA256"));
        assertArrayEquals(Arrays.copyOf(mac.doFinal(hex(TERMINAL + "0000" + "0004" + "06011203A00000")), 8), value(gpo, "9F26"));
    }

    @Test
    public void theScheduledReplenishmentJobRenewsKeysRunningLow() {
        String tokenId = provisionedAndVerified();
        HcePaymentApduService service = Robolectric.setupService(HcePaymentApduService.class);
        for (int i = 0; i < 3; i++) {
            assertTrue(hexString(tap(service)).endsWith("9000"));
        }

        // the job scheduler runs the app's replenishment job (no job parameters are needed here)
        TokenReplenishmentJobService job = Robolectric.setupService(TokenReplenishmentJobService.class);
        assertTrue(job.onStartJob(null));
        waitUntil(() -> shadowOf(job).getIsJobFinished());

        assertEquals(2, CbpApi.state(backend).tokens.get(tokenId).api);
        assertTrue(VtsInvokeController.getInstance().getAllReplenishmentTokens(app).isEmpty());
    }

    @Test
    public void aTapOutsideThePaymentScreenWithoutDefaultPaymentSetUpShowsWhy() {
        // no payment screen is open (the app's session data outlives a test in this JVM)
        VmcpAppData.getInstance().getUserSessionData().setPaymentWindowOpen(false);
        HcePaymentApduService service = Robolectric.setupService(HcePaymentApduService.class);

        assertEquals(null, service.processCommandApdu(SELECT_PPSE, null));
        Intent error = shadowOf(app).getNextStartedActivity();
        assertEquals(com.pelvinex.android.vmcp.activities.DefaultPaymentErrorActivity.class.getName(), error.getComponent().getClassName());
        LaunchSupport.open(error);
    }

    @Test
    public void aPaymentWithNoKeysLeftIsRefused() {
        provisionedAndVerified();
        HcePaymentApduService service = Robolectric.setupService(HcePaymentApduService.class);
        for (int i = 0; i < CbpApi.MAX_PAYMENTS; i++) {
            assertTrue(hexString(tap(service)).endsWith("9000"));
        }
        assertEquals("6985", hexString(tap(service)));
    }

    @Test
    public void aWrongOneTimeCodeLeavesTheCardUnableToPay() {
        String tokenId = provision();
        String code = CbpApi.state(backend).tokens.get(tokenId).otp;

        assertFalse(enterCode(tokenId, code.equals("000000") ? "111111" : "000000"));
        assertFalse(activate(tokenId));
        VtsSdkMethodHelper.selectCardForPayment(app, tokenId);
        VmcpAppData.getInstance().getUserSessionData().setPaymentWindowOpen(true);
        assertEquals("INACTIVE", CbpApi.state(backend).tokens.get(tokenId).status);
        HcePaymentApduService service = Robolectric.setupService(HcePaymentApduService.class);
        assertEquals("6986", hexString(service.processCommandApdu(SELECT_PPSE, null)));
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The value of a (two-byte) tag in a response. */
    private static byte[] value(byte[] response, String tag) {
        String hex = hexString(response);
        int at = hex.indexOf(tag);
        int length = Integer.parseInt(hex.substring(at + 4, at + 6), 16);
        return hex(hex.substring(at + 6, at + 6 + 2 * length));
    }

    private static byte[] hex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private static String hexString(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data == null ? new byte[0] : data) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }
}
