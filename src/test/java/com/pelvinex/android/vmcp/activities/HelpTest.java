package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** Job 39, help and app info: the help tabs, contact us, then the app's version details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class HelpTest {

    @Test
    public void helpTabsLeadToTheAppInfo() {
        SignInSteps.enrolledUserWithCard(SignInSteps.freshStart());
        HelpActivity help = SignInSteps.openDrawerItem(SignInSteps.signIn(), R.id.menuitem_help);
        List<String> tabs = LaunchSupport.visibleTexts(help);
        assertTrue(tabs.toString(), tabs.contains(help.getString(R.string.tutorials)) && tabs.contains(help.getString(R.string.contact_us)));

        // a tutorial of the list opens that feature's tutorial
        Intent tutorial = clickStarts(help, (View) CardsSupport.withText(help, help.getString(R.string.location_match)).getParent());
        assertEquals(TutorialsActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(AppFeatures.LOCATION_MATCH.getFeatureCode(), tutorial.getStringExtra("code"));
        TutorialsActivity tutorials = LaunchSupport.open(tutorial);
        assertTrue(LaunchSupport.visibleTexts(tutorials).contains(tutorials.getString(R.string.mlc_title)));
        // its animation runs to the end, where each card row shows its check mark
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int row : new int[] {R.id.llCardTop, R.id.llCardMiddle, R.id.llCardBottom}) {
            assertTrue(tutorials.findViewById(row).findViewById(R.id.ivCheckMark).isShown());
        }

        // contact us offers the app info: version, device, and the signed-in user's e-mail
        ((View) CardsSupport.withText(help, help.getString(R.string.contact_us)).getParent()).performClick();
        AppInfoActivity info = CardsSupport.clickOpens(help, help.findViewById(R.id.tvAppInfo));
        List<String> rows = LaunchSupport.visibleTexts(info);
        assertTrue(rows.toString(), rows.contains(info.getString(R.string.appinfo_version)) && rows.contains(SignInSteps.EMAIL));
    }

    private static Intent clickStarts(android.app.Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
