package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 31: checkout enrolment, from the tile through the terms to the checkout page with the SAML. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class, qualifiers = "w400dp-h1600dp")
public class VcoTest {

    @Test
    public void sharesTheCardAndOpensCheckout() {
        Backend backend = LaunchSupport.freshBackend();
        String[] userAndCard = PaymentsSupport.userWithCard(backend);
        VcoActivity vco = PaymentsSupport.openTile(SignInSteps.signIn(), "Checkout");

        vco.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(() -> vco.findViewById(R.id.txtTerms) != null);
        assertTrue(LaunchSupport.visibleTexts(vco).toString(), LaunchSupport.visibleTexts(vco).contains("Travel card ...1111\n"));
        vco.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(() -> vco.findViewById(R.id.webViewVco) != null);

        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("POST ") && c.contains("/provision/vco/saml")));
        WebView page = vco.findViewById(R.id.webViewVco);
        assertEquals(BuildConstants.VCO_BASE_URL, shadowOf(page).getLastLoadedUrl());
    }
}
