/*
 * Shows a notice that cannot be cancelled and names the funding destination. The name comes from
 * the build configs' FUNDING_DESTINATION_NAME override, or from a default string resource when the
 * override is null or empty. Its single dismiss control reports false to the inherited
 * dismissCallback with the requestCode set in newInstance, then closes.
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

public class NotNowDialogFragment extends BooleanDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_not_now, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String fundingDestinationName = InstanceManager.getBuildConfigs().getOverrideString(
                "FUNDING_DESTINATION_NAME");
        // TextUtils.isEmpty already treats null as empty; either case falls back to the bundled
        // default name.
        if(fundingDestinationName == null || TextUtils.isEmpty(fundingDestinationName)) {
            fundingDestinationName = getString(R.string.default_funding_destination_name);
        }

        ((TextView)view.findViewById(R.id.dialog_not_now_text)).setText(
                String.format(getString(R.string.dialog_not_now_sub_header), fundingDestinationName));

        view.findViewById(R.id.dialog_not_now_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always reports false, because this dialog offers no positive choice.
                dismissCallback.onDismiss(requestCode, false);
                dismiss();
            }
        });
    }

    public static NotNowDialogFragment newInstance(int requestCode) {
        NotNowDialogFragment fragment = new NotNowDialogFragment();
        fragment.requestCode = requestCode;
        // Non-cancelable, so the notice closes only through its dismiss control, which reports the
        // result.
        fragment.setCancelable(false);
        return fragment;
    }
}
