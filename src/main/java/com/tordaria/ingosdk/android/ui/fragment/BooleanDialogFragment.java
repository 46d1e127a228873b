/*
 * Serves as the base for this package's dialog fragments. It requires the host activity to take
 * yes/no results through BooleanDialogFragmentInterface, and it builds a translucent, title-less,
 * dimmed window sized to its content for subclasses to fill.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;

public class BooleanDialogFragment extends DialogFragment {
    /**
     * Echoed back in onDismiss so a host can tell which dialog answered; it stays 0 unless a
     * subclass sets it.
     */
    protected int requestCode;
    protected BooleanDialogFragmentInterface dismissCallback;

    public interface BooleanDialogFragmentInterface{
        void onDismiss(int requestCode, boolean choice);
    }

    @Override
    public void onCreate(Bundle pSavedInstance){
        super.onCreate(pSavedInstance);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            this.dismissCallback = (BooleanDialogFragmentInterface)activity;
        }catch(Exception pException){
            throw new RuntimeException("Holding Activity Must Implement BooleanDialogFragmentInterface");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle pSavedInstance) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.5f;
        // Wrapping both dimensions sizes the window to the subclass's view instead of filling the
        // screen.
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        params.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams)params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }
}
