/*
 * Starts each screen of the digital issuance flow and nearby screens from one injected Context.
 * Every method builds an intent and calls startActivity right away, so navigation has no result
 * and no back-stack flags. Some targets are built with their own createIntent factories, others
 * with a plain explicit intent to the activity class. navigateToUrl instead sends an implicit view
 * intent so another app can open the address.
 */
package com.pelvinex.android.vdca.digitalissuance.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.carddetails.view.CardDetailsActivity;
import com.pelvinex.android.vdca.digitalissuance.activation.view.ActivationActivity;
import com.pelvinex.android.vdca.digitalissuance.enroll.view.EnrollUserActivity;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsActivity;
import com.pelvinex.android.vdca.digitalissuance.success.view.SuccessActivity;
import com.pelvinex.android.vdca.digitalissuance.verification.view.VerifyIdentityActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;

import javax.inject.Inject;

public class Navigator {

    /**
     * This single context launches every screen, so it must be able to call startActivity for all
     * of them.
     */
    private Context context;

    @Inject
    public Navigator(Context context) {
        this.context = context;
    }

    public void navigateToHome() {
        Intent intent = new Intent(context, MainMenuActivity.class);
        context.startActivity(intent);
    }

    public void navigateToCardDetails() {
        // Screens that expose createIntent are reached through it, so any extras or flags those
        // factories add are set in one place.
        Intent intent = CardDetailsActivity.createIntent(context);
        context.startActivity(intent);
    }

    public void navigateToActivation() {
        Intent intent = ActivationActivity.createIntent(context);
        context.startActivity(intent);
    }

    public void navigateToVerification() {
        Intent intent = VerifyIdentityActivity.createIntent(context);
        context.startActivity(intent);
    }

    public void navigateToEnrollUser() {
        Intent intent = EnrollUserActivity.createIntent(context);
        context.startActivity(intent);
    }

    public void navigateToAddCard() {
        Intent intent = new Intent(context, AddCardActivity.class);
        context.startActivity(intent);
    }

    public void navigateToSuccess() {
        Intent intent = SuccessActivity.createIntent(context);
        context.startActivity(intent);
    }

    public void navigateToEnrollmentOptions() {
        Intent intent = new Intent(context, EnrollmentOptionsActivity.class);
        context.startActivity(intent);
    }

    public void navigateToUrl(String url) {
        // Uri.parse does not validate the text. If no installed app handles the view action,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
