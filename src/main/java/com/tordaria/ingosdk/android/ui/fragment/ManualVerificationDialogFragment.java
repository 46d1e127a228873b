/*
 * Shows a yes/no dialog that cannot be cancelled by back press or an outside tap. Its sub-header
 * text comes from a string resource chosen at creation. The user's answer goes to the inherited
 * dismissCallback, tagged with the inherited requestCode. Callers use newInstance so that
 * requestCode and the resource id are set before onViewCreated reads them.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;

public class ManualVerificationDialogFragment extends BooleanDialogFragment {
    IngoTextView noButton, yesButton;
    /**
     * Holds the manual-verification sub-header by default; newInstance overwrites it with the
     * caller's resource id.
     */
    int subHeaderResId = R.string.dialog_manual_verification_sub_header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_manual_verification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IngoTextView subHeader = (IngoTextView)view.findViewById(R.id.dialog_manual_verification_sub_header);
        subHeader.setText(getString(subHeaderResId));
        noButton = (IngoTextView)view.findViewById(R.id.dialog_manual_verification_no);
        yesButton = (IngoTextView)view.findViewById(R.id.dialog_manual_verification_yes);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No reports false and then closes the dialog; Yes below does the same with true.
                dismissCallback.onDismiss(requestCode, false);
                dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCallback.onDismiss(requestCode, true);
                dismiss();
            }
        });
    }

    public static ManualVerificationDialogFragment newInstance(int requestCode, int subHeaderResId) {
        ManualVerificationDialogFragment fragment = new ManualVerificationDialogFragment();
        fragment.requestCode = requestCode;
        // Back presses and outside taps do not close the dialog, so the user has to answer through
        // one of the two buttons.
        fragment.setCancelable(false);
        fragment.subHeaderResId = subHeaderResId;
        return fragment;
    }
}
