package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.SignInApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: card controls, locking the card from its main-menu tile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class CardControlsTest {

    @Test
    public void lockSwitchConfirmedLocksTheCard() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        String card = SignInApi.addCard(backend, user, "4111111111111111", "Travel card");
        MainMenuActivity main = SignInSteps.signIn();

        Activity controls = PaymentsSupport.openTile(main, "Card controls");
        CardsSupport.settle();
        CompoundButton lock = controls.findViewById(R.id.swVctcSuspendCard);
        assertTrue(lock.isShown());
        // The rule rows' labels stay readable while their check boxes work.
        int label = ((TextView) controls.findViewById(R.id.tvBlockAtmWithdrawal)).getCurrentTextColor();
        assertTrue(Color.alpha(label) > 0x80 && Color.luminance(label) < 0.5f);
        lock.performClick();
        CardsSupport.settle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CardsSupport.settle();

        assertEquals("3", CardsApi.cards(backend).get(user).get(card).statusCode);
        assertTrue(lock.isChecked());
    }
}
