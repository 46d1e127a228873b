package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.common.environment.Environment;
import com.pelvinex.android.common.environment.EnvironmentSelector;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.rest.controller.LoginManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.signin.SignInApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.rest.service.ApiEndpoints;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Jobs 2, 3 and 9: welcome choices, password sign-in to the main menu, a wrong password refused and the step-up it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class SignInTest {

    @After
    public void tearDown() {
        SignInSteps.forgetSession();
    }


    private Backend backend;

    @Before
    public void setUp() {
        backend = SignInSteps.freshStart();
    }

    @Test
    public void welcomeLeadsToEnrolmentOptionsOrSignIn() {
        Activity welcome = LaunchSupport.open(LaunchSupport.launch());
        if (welcome instanceof SignInActivity) {
            // a user signed in before on this device: "Start here" leads to the welcome screen
            welcome.findViewById(R.id.tvStartHere).performClick();
            welcome = LaunchSupport.open(LaunchSupport.nextStartedActivity(welcome));
        }
        welcome.findViewById(R.id.buttonContinue).performClick();
        assertEquals("com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsActivity",
                LaunchSupport.nextStartedActivity(welcome).getComponent().getClassName());
        welcome.findViewById(R.id.txAlreadyEnrolled).performClick();
        assertEquals(SignInActivity.class.getName(), LaunchSupport.nextStartedActivity(welcome).getComponent().getClassName());
    }

    @Test
    public void passwordSignInOpensMainMenuWithTheUsersCards() {
        SignInSteps.enrolledUserWithCard(backend);
        Activity menu = SignInSteps.signIn();
        assertTrue(menu instanceof MainMenuActivity);
        // the card's page shows the tiles of the features the issuer and the card offer
        SignInSteps.idleUntil(() -> menu.findViewById(R.id.rvNoSkittleMenuItem) != null);
        RecyclerView tiles = menu.findViewById(R.id.rvNoSkittleMenuItem);
        assertTrue(tiles.getAdapter().getItemCount() > 0);
        assertTrue(backend.calls.stream().anyMatch(c -> c.matches("GET /dps/apps/.*/users/.*/secure")));
        assertTrue(backend.calls.stream().anyMatch(c -> c.endsWith("/appdeviceusers/bind")));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheNextSignInIsSteppedUpWithACode() {
        SignInApi.User user = SignInSteps.enrolledUserWithCard(backend);
        SignInActivity signIn = SignInSteps.openSignIn();
        SignInSteps.type(signIn, SignInSteps.USERNAME, "not-my-password");
        // the sign-in screen shows the issuer's message for the refusal, and the backend counted the attempt
        SignInSteps.idleUntil(() -> signIn.findViewById(R.id.errorMessage) != null);
        assertEquals(signIn.getString(R.string.gsm_error) + ": The username or password is not correct.",
                ((TextView) signIn.findViewById(R.id.errorMessage)).getText().toString());
        assertEquals(1, user.failedAttempts);
        assertNull(shadowOf(signIn).getNextStartedActivity());

        Activity select = LaunchSupport.open(SignInSteps.submit(signIn, SignInSteps.USERNAME, SignInSteps.PASSWORD));
        assertTrue(select instanceof SelectContactModeActivity);
        select.findViewById(R.id.btPrimaryAction).performClick();
        Activity code = LaunchSupport.open(LaunchSupport.nextStartedActivity(select));
        String contactGuid = user.contacts().get(0).getAsJsonObject().get("guid").getAsString();
        ((EditText) code.findViewById(R.id.etIdCode)).setText(SignInApi.codeSentTo(backend, user.guid, contactGuid));
        code.findViewById(R.id.btPrimaryAction).performClick();
        Intent next = LaunchSupport.nextStartedActivity(code);
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newTermsAreAcceptedBeforeTheMainMenu() {
        SignInSteps.enrolledUserWithCard(backend);
        SignInApi.publishTerms(backend, "tc-2026-2");
        Activity terms = LaunchSupport.open(SignInSteps.submit(SignInSteps.openSignIn(), SignInSteps.USERNAME, SignInSteps.PASSWORD));
        assertTrue(terms instanceof PendingTermsAndConditionsActivity);
        SignInSteps.idleUntil(() -> backend.calls.stream().anyMatch(c -> c.endsWith("/terms")));
        ((CheckBox) terms.findViewById(R.id.cbAccept)).setChecked(true);
        terms.findViewById(R.id.btPrimaryAction).performClick();
        assertEquals(MainMenuActivity.class.getName(), LaunchSupport.nextStartedActivity(terms).getComponent().getClassName());
        assertTrue(SignInApi.userNamed(backend, SignInSteps.USERNAME).acceptedTerms.contains("tc-2026-2"));
    }

    @Test
    public void aRefusalWithoutABodyStillSignsTheUserOut() {
        SignInActivity signIn = SignInSteps.openSignIn();
        String url = "https://card-service.example/oauth2/token";
        Response forbidden = new Response(url, 403, "Forbidden", Collections.emptyList(), null);
        APIErrorHandler.handleError(signIn, new SignInApiError(), RetrofitError.httpError(url, forbidden, null, null), true);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("USER_LOGOUT", LaunchSupport.nextStartedActivity(signIn).getStringExtra("KEY_LOGOUT_EVENT_TYPE"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEmptySignInAnswerIsAFailure() {
        API.CloningIdentityService service = API.cloningIdentityService;
        API.cloningIdentityService = (API.CloningIdentityService) Proxy.newProxyInstance(API.CloningIdentityService.class.getClassLoader(),
                new Class<?>[] {API.CloningIdentityService.class}, (proxy, method, args) -> {
                    ((Callback<OAuthDetails>) args[args.length - 1]).success(null, new Response("https://card-service.example/oauth2/token", 200, "OK", Collections.emptyList(), null));
                    return null;
                });
        List<String> answers = new ArrayList<>();
        try {
            new LoginManager().loginUser(RuntimeEnvironment.getApplication(), SignInSteps.USERNAME, SignInSteps.PASSWORD, new LoginManager.LoginEventsListener() {
                @Override
                public void onSuccess(OAuthDetails oAuthDetails) {
                    answers.add("success");
                }

                @Override
                public void onFailure(RetrofitError error, ErrorDetailWrapper errorDetailWrapper, boolean isInvalidDeviceTokenScenario) {
                    answers.add("failure");
                }
            });
        } finally {
            API.cloningIdentityService = service;
        }
        assertEquals(List.of("failure"), answers);
    }

    @Test
    public void theBindEndpointNamesTheChosenApp() {
        EnvironmentSelector.getInstance().restart(new Environment("Test", "Card Services", "ext-app", "vapp-1",
                "https://card-service.example", "https://card-service.example", "sbox"));
        assertEquals("/dps/vapps/vapp-1/appdeviceusers/bind", ApiEndpoints.BIND_USER_ENDPOINT);
    }
}
