package com.pelvinex.cbp.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvinex.android.common.rest.model.cbp.provision.ProvisionCardPipsResponse;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.CbpApi;
import com.pelvinex.cbp.external.aam.ReplenishResponse;
import com.pelvinex.cbp.external.common.EncDevicePersoData;
import com.pelvinex.cbp.sdk.facade.data.ApduResponse;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TokenStatus;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.exception.InvalidInputForReplenishmentException;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The payment SDK's rules for a provisioned token, against the token service replacement: a
 * payment needs cardholder verification and keys left; replenishment needs the server's signed
 * answer with a new key batch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisaPaymentSDKImplTest {

    @org.junit.After
    public void resetSdk() {
        sdk.reset(context);
    }

    private static final String TERMINAL = "36004000000000001500000000000000084000000000000840261215001234567800";

    private Backend backend;
    private Context context;
    private VisaPaymentSDK sdk;
    private TokenKey key;
    private String tokenId;

    private static String call(String method, String path, String body) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://card-service.example/dps/apps/app-1" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Before
    public void provisionActiveToken() throws Exception {
        backend = Backend.start();
        backend.reset();
        context = RuntimeEnvironment.getApplication();
        JsonObject card = new JsonObject();
        card.addProperty("accountNumber", "4111111111111111");
        card.addProperty("cvv", "123");
        card.addProperty("expirationMonth", "12");
        card.addProperty("expirationYear", "2030");
        CardsApi.addCard(backend, "user-1", card);
        String panGuid = CardsApi.cards(backend).get("user-1").keySet().iterator().next();

        VisaPaymentSDKImpl.initialize(context);
        sdk = VisaPaymentSDKImpl.getInstance(context);
        sdk.onBoardDevicePerso(context, new Gson().fromJson(call("POST", "/devices/encPersoData", "{}"), EncDevicePersoData.class));
        ProvisionCardPipsResponse provisioned = new Gson().fromJson(
                call("POST", "/paymentInstruments/" + panGuid + "/provisionedTokens", "{\"cvv2\":\"123\"}"), ProvisionCardPipsResponse.class);
        key = sdk.storeProvisionedToken(context, provisioned.getProvisionedTokenResponse(), provisioned.getVPanEnrollmentID());
        tokenId = provisioned.getProvisionedTokenResponse().getVProvisionedTokenID();
        call("PUT", "/provisionedTokens/" + tokenId + "/stepUpOptions/method", "{\"stepUpRequestID\":\""
                + provisioned.getProvisionedTokenResponse().getStepUpRequest().get(0).getIdentifier() + "\"}");
        call("POST", "/provisionedTokens/" + tokenId + "/stepUpOptions/validateOTP", "{\"otpValue\":\""
                + CbpApi.state(backend).tokens.get(tokenId).otp + "\"}");
        sdk.updateTokenStatus(context, key, TokenStatus.ACTIVE);
        sdk.selectCard(context, key);
    }

    private ApduResponse tap(boolean cvmVerified) {
        sdk.processCommandApdu(context, hex("00A404000E325041592E5359532E444446303100"), null, cvmVerified);
        sdk.processCommandApdu(context, hex("00A4040007A000000003101000"), null, cvmVerified);
        return sdk.processCommandApdu(context, hex("80A80000238321" + TERMINAL), null, cvmVerified);
    }

    @Test
    public void aPaymentNeedsCardholderVerificationAndKeysLeft() {
        assertEquals(SDKErrorType.CVM_VERIFICATION_REQUIRED.getCode(), tap(false).getCbpError().getErrorCode());
        for (int i = 0; i < CbpApi.MAX_PAYMENTS; i++) {
            assertEquals(null, tap(true).getCbpError());
        }
        ApduResponse refused = tap(true);
        assertEquals(SDKErrorType.TOKEN_KEYS_EXHAUSTED.getCode(), refused.getCbpError().getErrorCode());
        assertEquals(0x69, refused.getApduData()[0]);
    }

    @Test
    public void onlyASignedRequestGetsNewKeysAndAnUnchangedBatchIsRejected() throws Exception {
        tap(true);
        ReplenishResponse renewed = new Gson().fromJson(call("POST", "/provisionedTokens/" + tokenId + "/replenish",
                new Gson().toJson(sdk.constructReplenishRequest(context, key))), ReplenishResponse.class);
        assertEquals("2", renewed.getTokenInfo().getHceData().getDynParams().getApi());
        assertTrue(sdk.processReplenishmentResponse(context, key, renewed.getTokenInfo()));
        // the same batch again: the SDK keeps the keys it has
        try {
            sdk.processReplenishmentResponse(context, key, renewed.getTokenInfo());
            fail("an unchanged key batch was taken");
        } catch (InvalidInputForReplenishmentException expected) {
            // expected
        }
        // a request not signed with the token's current keys gets none
        String tampered = new Gson().toJson(sdk.constructReplenishRequest(context, key)).replaceAll("\"mac\":\"[0-9A-F]{4}", "\"mac\":\"0000");
        assertTrue(call("POST", "/provisionedTokens/" + tokenId + "/replenish", tampered).contains("InvalidSignature"));
    }

    private static byte[] hex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
