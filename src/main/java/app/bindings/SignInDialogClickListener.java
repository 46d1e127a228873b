/*
 * Click listener that calls SignInFragment.forgotUsernameFromDialog with the fragment and dialog
 * captured at construction.
 */
package app.bindings;

import android.app.Dialog;
import android.view.View;

import com.pelvinex.android.vmcp.fragments.SignInFragment;

public final class SignInDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final SignInFragment fragment;

    public SignInDialogClickListener(SignInFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the stored fragment and dialog are used; the clicked View is ignored.
        SignInFragment.forgotUsernameFromDialog(this.fragment, this.dialog);
    }
}
