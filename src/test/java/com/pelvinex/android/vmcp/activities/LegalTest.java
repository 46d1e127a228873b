package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 39, legal: the privacy and terms pages, and the disclosures' link to the terms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class LegalTest {

    @Test
    public void legalTabsShowThePoliciesAndTheDisclosuresLinkToTheTerms() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUserWithCard(backend).guid;
        MainMenuActivity main = SignInSteps.signIn();

        // the drawer's Legal item
        LegalActivity legal = SignInSteps.openDrawerItem(main, R.id.menuitem_legal);
        List<String> tabs = LaunchSupport.visibleTexts(legal);
        assertTrue(tabs.toString(), tabs.containsAll(List.of("Privacy policy", "Terms and conditions", "Disclosures")));

        // the first tab shows the issuer's privacy page, once the app has checked what kind of page it is
        WebView privacy = legal.findViewById(R.id.vpTabsFragment).findViewById(R.id.webview);
        SignInSteps.idleUntil(() -> shadowOf(privacy).getLastLoadedUrl() != null);
        assertEquals(legal.getString(R.string.privacy_policy), shadowOf(privacy).getLastLoadedUrl());
        assertTrue(backend.calls.contains("GET /content/privacy_policy/"));

        // the disclosures' link to the terms opens the terms tab
        ViewPager pager = legal.findViewById(R.id.vpTabsFragment);
        ((android.view.View) CardsSupport.withText(legal, "Disclosures").getParent()).performClick();
        WebView disclosures = (WebView) ((android.view.ViewGroup) pager.getChildAt(2)).findViewById(R.id.webview);
        assertTrue(shadowOf(disclosures).getLastLoadData().data.contains("terms"));
        shadowOf(disclosures).getWebViewClient().shouldOverrideUrlLoading(disclosures, "terms");
        assertEquals(1, pager.getCurrentItem());
    }
}
