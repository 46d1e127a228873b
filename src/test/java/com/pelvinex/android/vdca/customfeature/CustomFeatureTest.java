package com.pelvinex.android.vdca.customfeature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 36: the issuer's own feature page, opened in the app with the card's signed payload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class, qualifiers = "w400dp-h1600dp")
public class CustomFeatureTest {

    @Test
    public void opensTheIssuersPageWithTheCardsPayload() {
        Backend backend = LaunchSupport.freshBackend();
        String[] userAndCard = PaymentsSupport.userWithCard(backend);
        // the issuer offers its feature on this card, as a page built for the card
        JsonArray custom = new JsonParser().parse("[{\"featureGuid\":\"offers-1\",\"featureCD\":\"ISSUER_OFFERS\","
                + "\"isDynamicUrl\":true,\"isWebViewEnabled\":true,\"whiteListedHostnames\":[\"card-service.example\"],"
                + "\"featureIconReference\":\"customFeatureIconReferenceId_1\"}]").getAsJsonArray();
        CardsApi.cards(backend).get(userAndCard[0]).get(userAndCard[1]).instrument.add("customFeatures", custom);

        Activity page = PaymentsSupport.openTile(SignInSteps.signIn(), "Card offers");
        WebView web = page.findViewById(R.id.wvCustomFeature);
        SignInSteps.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);

        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://card-service.example/offers#payload=")
                && url.contains(userAndCard[1]) && url.contains("&authorization="));
    }
}
