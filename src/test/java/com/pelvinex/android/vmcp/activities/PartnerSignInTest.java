package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.rest.controller.PartnerLoginManager;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.LaunchApi;
import com.pelvinex.backend.SignInApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * Job 7: partner (SSO) sign-in of a first-time partner user, a partner's error, and quick access (job 6)
 * through the partner session the device holds, turned on from the drawer's Settings. The browser step
 * is a host this machine lacks: the test plays it, signing the user in at the partner and delivering the
 * redirect the partner's page would send back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class PartnerSignInTest {

    /** The session, the partner issuer and its user outlive the test in this JVM: sign out, and start the next as a fresh install. */
    @After
    public void freshInstallAgain() {
        Util.logoutUser(RuntimeEnvironment.getApplication());
        RememberedData.clear();
    }

    @Test
    public void aFirstTimePartnerUserAcceptsTheTermsAndIsEnrolled() {
        Backend backend = LaunchSupport.freshBackend();
        LaunchApi.partnerApiKey(backend).set("partner-key-1");
        Activity landing = LaunchSupport.open(LaunchSupport.launch());
        assertTrue(landing instanceof PartnerLandingActivity);
        landing.findViewById(R.id.btPrimaryAction).performClick();
        Uri page = LaunchSupport.nextStartedActivity(landing).getData();
        assertEquals("/partner/authorize", page.getPath());

        Activity partner = redirectBack(SignInApi.partnerSignIn(backend, page.getFragment().replace("request=", ""), "partner.alex"));
        Activity terms = LaunchSupport.open(LaunchSupport.nextStartedActivity(partner));
        assertTrue(terms instanceof PendingTermsAndConditionsActivity);
        CardsSupport.settle();
        ((CheckBox) terms.findViewById(R.id.cbAccept)).setChecked(true);
        terms.findViewById(R.id.btPrimaryAction).performClick();

        Intent next = LaunchSupport.nextStartedActivity(terms);
        assertEquals(AddCardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(backend.calls.contains("POST /dps/apps/YOUR_EXTERNAL_APP_ID/partnerConsumer/enroll"));
    }

    @Test
    public void withQuickAccessOnTheLandingShowsBalancesFromThePartnerSession() {
        Backend backend = LaunchSupport.freshBackend();
        LaunchApi.partnerApiKey(backend).set("partner-key-1");
        // the issuer sends its messages in English and Spanish, so settings offers the message language
        LaunchApi.locales(backend).add("es_US");
        SignInApi.User alex = SignInApi.addUser(backend, "partner.alex", "", "alex@partner.example");
        SignInApi.addCard(backend, alex.guid, "4111111111111111", "Everyday card");
        Activity partner = redirectBack(SignInApi.partnerSignIn(backend, trustRequest(), "partner.alex"));
        MainMenuActivity menu = SignInSteps.signedIn(LaunchSupport.nextStartedActivity(partner));

        // the drawer's Settings: the partner user's own, with the message language the backend holds for them
        SettingsActivity settings = SignInSteps.openDrawerItem(menu, R.id.menuitem_settings);
        assertEquals(List.of("Settings", "Profile", "Message language", "English", "Quick access", "Delete profile"),
                LaunchSupport.visibleTexts(settings));
        QuickAccessSettingsActivity quickAccess = CardsSupport.clickOpens(settings, settings.findViewById(R.id.tvQuickAccessSettings));
        quickAccess.findViewById(R.id.swQuickAccess).performClick();
        CardsSupport.settle();

        // the app starts again, signed out: the logo's balances come through the partner's session
        SignInSteps.forgetSession();
        Activity again = LaunchSupport.open(LaunchSupport.launch());
        again.findViewById(R.id.ivIssuerLogo).performClick();
        SignInSteps.idleUntil(() -> again.findViewById(R.id.rvBalanceList) != null
                && ((RecyclerView) again.findViewById(R.id.rvBalanceList)).getAdapter() != null);
        CardsSupport.settle();
        assertTrue(backend.calls.toString(), backend.calls.contains("POST /partner/authorize/"));
        assertTrue(LaunchSupport.visibleTexts(again).toString(), LaunchSupport.visibleTexts(again).contains("Everyday card ...1111"));
    }

    @Test
    public void aPartnerErrorRedirectReturnsToTheLandingScreen() {
        Backend backend = LaunchSupport.freshBackend();
        LaunchApi.partnerApiKey(backend).set("partner-key-1");
        String request = trustRequest();
        SignInApi.partnerSignIn(backend, request, "partner.alex");

        // the same request a second time: the partner refuses it and redirects with its error
        Map<String, String> answer = SignInApi.partnerSignIn(backend, request, "partner.alex");
        assertEquals("invalid_request", answer.get("error"));
        Activity partner = redirectBack(answer);

        assertEquals(PartnerLandingActivity.class.getName(), LaunchSupport.nextStartedActivity(partner).getComponent().getClassName());
        assertTrue(partner.isFinishing());
        assertTrue(backend.calls.toString(), backend.calls.stream().noneMatch(c -> c.endsWith("/oauth2/token")));
    }

    /** The token answer of a user with terms to accept, handed on in a bundle as the partner flow does, keeps its terms. */
    @Test
    public void theTokenAnswersTermsSurviveItsParcel() {
        OAuthDetails details = new Gson().fromJson("{\"userGuid\":\"u1\",\"termsAndConditionsAcceptanceList\":[{\"guid\":\"tc-1\",\"version\":\"2\"}],"
                + "\"deviceId\":\"d1\",\"subject_type\":\"PARTNER_CONSUMER\"}", OAuthDetails.class);
        Parcel parcel = Parcel.obtain();
        details.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        OAuthDetails back = OAuthDetails.CREATOR.createFromParcel(parcel);
        assertEquals("tc-1", back.getTermsAndConditionsAcceptanceList().get(0).getGuid());
        assertEquals("d1", back.getDeviceId());
        assertEquals("PARTNER_CONSUMER", back.getSubject_type().getType());
    }

    /** An exchange answered with an empty body reaches the caller as an error, not as silence. */
    @Test
    public void anEmptyExchangeAnswerReachesTheCallerAsAnError() {
        assertEquals(List.of("error"), answersWithEmptyBodies(callback -> PartnerLoginManager.doExchangeIdTokenCall("id-token", "", callback)));
    }

    /** A trust answer with an empty body reaches the caller as an error instead of crashing the log line. */
    @Test
    public void anEmptyTrustAnswerReachesTheCallerAsAnError() {
        assertEquals(List.of("error"), answersWithEmptyBodies(callback -> PartnerLoginManager.executeEstablishTrustForEnroll("partner-key-1", "partner.alex", callback)));
    }

    /** Runs a partner call against a service answering every request with 200 and no body: what the callback heard. */
    @SuppressWarnings("unchecked")
    private static List<String> answersWithEmptyBodies(Consumer<PartnerLoginManager.PartnerLoginCallback> call) {
        API.SsoService service = API.ssoService;
        API.ssoService = (API.SsoService) Proxy.newProxyInstance(API.SsoService.class.getClassLoader(), new Class<?>[] {API.SsoService.class},
                (proxy, method, args) -> {
                    ((Callback<Object>) args[args.length - 1]).success(null, new Response("https://card-service.example/sso", 200, "OK", Collections.emptyList(), null));
                    return null;
                });
        List<String> answers = new ArrayList<>();
        try {
            call.accept(new PartnerLoginManager.PartnerLoginCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    answers.add("success");
                }

                @Override
                public void onError(Bundle bundle) {
                    answers.add("error");
                }
            });
        } finally {
            API.ssoService = service;
        }
        return answers;
    }

    /** Launches to the partner landing and taps sign in: the trust request the partner's page opens with. */
    private static String trustRequest() {
        Activity landing = LaunchSupport.open(LaunchSupport.launch());
        // a tap on the screen, which the session timeout counts from
        landing.onUserInteraction();
        landing.findViewById(R.id.btPrimaryAction).performClick();
        return LaunchSupport.nextStartedActivity(landing).getData().getFragment().replace("request=", "");
    }

    /** The redirect the partner's page sends back with its answer, opened as the phone would: the screen it starts. */
    private static Activity redirectBack(Map<String, String> answer) {
        Uri.Builder redirect = Uri.parse("https://card-service.example/sso/redirect").buildUpon();
        answer.forEach(redirect::appendQueryParameter);
        Activity partner = LaunchSupport.openLink(redirect.build());
        assertTrue(partner instanceof PartnerSignInActivity);
        return partner;
    }
}
