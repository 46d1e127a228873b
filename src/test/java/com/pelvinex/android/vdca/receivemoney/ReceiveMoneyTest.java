package com.pelvinex.android.vdca.receivemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvinex.android.vmcp.AlertsSupport;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.SettingsActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.AlertsApi;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.PaymentsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 29: the user links the mobile number on the profile to a card that then receives money. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class, qualifiers = "w400dp-h1600dp")
public class ReceiveMoneyTest {

    @Test
    public void linksTheMobileNumberToTheChosenCard() {
        Backend backend = LaunchSupport.freshBackend();
        String[] userAndCard = PaymentsSupport.userWithCard(backend);
        AlertsSupport.enable(backend, userAndCard[0], userAndCard[1], "RECEIVE_PAYMENT");
        JsonObject mobile = new JsonObject();
        mobile.addProperty("guid", "phone-1");
        mobile.addProperty("contactType", "PHONE_NUMBER");
        mobile.addProperty("contactValue", PaymentsSupport.MOBILE);
        AlertsApi.contacts(backend, userAndCard[0]).add(mobile);
        MainMenuActivity main = SignInSteps.signIn();

        // the drawer's Settings, then its Receive money row, opens the tutorial
        SettingsActivity settings = SignInSteps.openDrawerItem(main, R.id.menuitem_settings);
        Activity tutorial = CardsSupport.clickOpens(settings, settings.findViewById(R.id.tvReceiveMoneySettings));
        Activity receive = CardsSupport.clickOpens(tutorial, tutorial.findViewById(R.id.btPrimaryAction));
        assertTrue(LaunchSupport.visibleTexts(receive).contains("xxx xxx xxx 456"));

        Activity select = CardsSupport.clickOpens(receive, receive.findViewById(R.id.imgSelectCard));
        RecyclerView cards = select.findViewById(R.id.rvCardList);
        cards.getChildAt(0).performClick();
        select.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(select::isFinishing);
        ShadowActivity shadow = shadowOf(select);
        shadowOf(receive).receiveResult(shadowOf(receive).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        receive.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(receive::isFinishing);

        assertTrue(receive.isFinishing());
        assertEquals(userAndCard[1], PaymentsApi.aliases(backend).get(userAndCard[0]).get("panGuid").getAsString());
        // the next visit lists the linked card
        Activity again = CardsSupport.clickOpens(tutorial, tutorial.findViewById(R.id.btPrimaryAction));
        assertTrue(LaunchSupport.visibleTexts(again).toString(),
                LaunchSupport.visibleTexts(again).contains("Money sent to your mobile number goes to this card"));
    }
}
