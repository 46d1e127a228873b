package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6: quick access, turned on in the settings, shows the card balances on the landing screen signed out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class QuickAccessTest {

    @After
    public void tearDown() {
        SignInSteps.forgetSession();
    }

    @Test
    public void balancesShowOnTheLandingScreenOnceQuickAccessIsOn() {
        Backend backend = SignInSteps.freshStart();
        SignInSteps.enrolledUserWithCard(backend);
        MainMenuActivity menu = SignInSteps.signIn();
        SettingsActivity settings = SignInSteps.openDrawerItem(menu, R.id.menuitem_settings);
        QuickAccessSettingsActivity quickAccess = CardsSupport.clickOpens(settings, settings.findViewById(R.id.tvQuickAccessSettings));
        quickAccess.findViewById(R.id.swQuickAccess).performClick();
        CardsSupport.settle();

        // the app starts again, signed out: a tap on the issuer's logo opens the balances
        SignInSteps.forgetSession();
        SignInActivity landing = SignInSteps.openSignIn();
        landing.findViewById(R.id.ivIssuerLogo).performClick();
        SignInSteps.idleUntil(() -> landing.findViewById(R.id.rvBalanceList) != null
                && ((RecyclerView) landing.findViewById(R.id.rvBalanceList)).getAdapter() != null);
        CardsSupport.settle();
        List<String> shown = LaunchSupport.visibleTexts(landing);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Available credit: $5,000.00", "Everyday card ...1111")));
        // a screen reader reads the row with the balance it shows
        CharSequence row = landing.findViewById(R.id.rlQuickAccessRowItem).getContentDescription();
        assertTrue(String.valueOf(row), row != null && row.toString().endsWith("balance Available credit: $5,000.00"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.endsWith("/paymentInstruments/quickaccess")));
    }
}
