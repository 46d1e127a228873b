/*
 * Asks whether to cancel a transaction and reports the yes or no answer to the host through
 * BooleanDialogFragmentInterface, tagged with the request code given to newInstance. The message
 * names a process descriptor taken from a build-config override or, when that is missing, from a
 * default string.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.manager.InstanceManager;

public class CancelDialogFragment extends BooleanDialogFragment {


    public CancelDialogFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater pInflator, ViewGroup pContainer, Bundle pSavedInstance){

        View view = pInflator.inflate(R.layout.dialog_cancel_transaction, pContainer, false);

        String overrideText = InstanceManager.getBuildConfigs().getOverrideString("CASH_A_CHECK_PROCESS_DESCRIPTOR");
        // An override that is null or empty falls back to the default descriptor string.
        if(overrideText == null || TextUtils.isEmpty(overrideText)){
            overrideText = getString(R.string.dialog_confirm_cancel_load_message_default);
        }

        String nameText = String.format(getString(R.string.dialog_confirm_cancel_load_message), overrideText);

        TextView descriptorText = (TextView)view.findViewById(R.id.dialog_cancel_text);

        descriptorText.setText(nameText);


        return view;

    }

    @Override
    public void onViewCreated(View pView, Bundle pSavedInstance){
        super.onViewCreated(pView, pSavedInstance);

        pView.findViewById(R.id.dialog_cancel_transaction_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // The host is notified before the dialog is dismissed; each button sends its own
                // boolean with the same requestCode.
                dismissCallback.onDismiss(requestCode, false);
                dismiss();
            }
        });

        pView.findViewById(R.id.dialog_cancel_transaction_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                dismissCallback.onDismiss(requestCode, true);
                dismiss();
            }
        });
    }

    public static CancelDialogFragment newInstance(int requestCode){

        CancelDialogFragment fragment = new CancelDialogFragment();
        // The request code is stored on the new instance and later passed to every onDismiss call.
        fragment.requestCode = requestCode;
        fragment.setCancelable(false);

        return fragment;
    }


}
