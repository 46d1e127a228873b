package com.pelvinex.android.vdca.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelvinex.android.common.datastore.DeepLinkStateHandler;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.LocatorActivity;
import com.pelvinex.android.vmcp.activities.SignInActivity;
import com.pelvinex.android.vmcp.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Section 3, app links: DeepLinkActivity takes a link whose last path segment names a feature. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class DeepLinkTest {

    @Before
    @After
    public void noLinkPending() {
        // the app keeps a link's state in a process-wide singleton; each test is a fresh process
        DeepLinkStateHandler.getInstance().reset();
        SignInSteps.freshStart();
    }

    private static Intent follow(String link) {
        DeepLinkActivity trampoline = LaunchSupport.openLink(Uri.parse(link));
        assertTrue(trampoline.isFinishing());
        return shadowOf(trampoline).getNextStartedActivity();
    }

    @Test
    public void signedInLinkOpensItsFeatureScreen() {
        SignInSteps.enrolledUserWithCard(SignInSteps.freshStart());
        SignInSteps.signIn();

        Intent next = follow("https://card-service.example/app/locator");

        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        Activity menu = LaunchSupport.open(next);
        assertEquals(LocatorActivity.class.getName(), LaunchSupport.nextStartedActivity(menu).getComponent().getClassName());
    }

    @Test
    public void signedOutLinkStartsTheAppAndKeepsTheFeatureForAfterSignIn() {
        Intent next = follow("https://card-service.example/app/locator");

        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        DeepLinkStateHandler link = DeepLinkStateHandler.getInstance();
        assertEquals("locator", link.getFeatureNameInDeepLinkURI());
        assertTrue(link.isFromAppLink());
        // the launch goes on to the sign-in screen, which opens the linked feature
        Activity landing = LaunchSupport.open(LaunchSupport.launch());
        Activity signIn = LaunchSupport.open(LaunchSupport.nextStartedActivity(landing));
        assertEquals(SignInActivity.class.getName(), signIn.getClass().getName());
        assertEquals(LocatorActivity.class.getName(), LaunchSupport.nextStartedActivity(signIn).getComponent().getClassName());
    }

    @Test
    public void linkNamingAFeatureTheAppDoesNotKnowIsKeptAsUnsupported() {
        follow("https://card-service.example/app/lottery");

        assertEquals("unsupported-feature", DeepLinkStateHandler.getInstance().getFeatureNameInDeepLinkURI());
        assertEquals(AppFeatures.UNSUPPORTED, DeepLinkStateHandler.getInstance().getDeepLinkMappedFeature());
    }
}
