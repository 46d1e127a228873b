package com.pelvinex.android.vmcp;

import android.app.Activity;
import android.widget.EditText;

import com.pelvinex.android.vmcp.activities.SignInActivity;

/** Steps the identity tests share: the sign-in screen from the launch, and a sign-in on it. */
public final class IdentitySteps {

    private IdentitySteps() {
    }

    /** Launches the app (a fresh install, no remembered user) and opens sign-in from the welcome screen. */
    public static SignInActivity signInScreen() {
        Activity welcome = LaunchSupport.open(LaunchSupport.launch());
        return CardsSupport.clickOpens(welcome, welcome.findViewById(R.id.txAlreadyEnrolled));
    }

    /** Types the credentials and taps sign in, as the user's touch does (which also counts as interaction). */
    public static void signIn(Activity signIn, String username, String password) {
        ((EditText) signIn.findViewById(R.id.etUsername)).setText(username);
        ((EditText) signIn.findViewById(R.id.etPassword)).setText(password);
        signIn.onUserInteraction();
        signIn.findViewById(R.id.btPrimaryAction).performClick();
    }
}
