/*
 * Shows a bottom sheet explaining the linked phone number, with a hint that names customer
 * support. The view is inflated and bound in onCreateView. There the hint string is filled in, and
 * both the close icon and the done button get this fragment as their click listener. onClick
 * dismisses the sheet no matter which of the two was tapped.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class MobileNumberLinkedInfoFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    @BindView(R.id.tvLinkedNumberInfoHint)
    AppCompatTextView tvLinkedNumberInfoHint;
    @BindView(R.id.imgLinkedNumberInfoClose)
    ImageView imgLinkedNumberInfoClose;
    @BindView(R.id.btLinkedNumberDone)
    ProgressButton btLinkedNumberDone;

    @BindString(R.string.receive_money_linked_number_hint)
    String strReceiveMoneyLinkedNumberHint;

    /**
     * Returns a new instance on every call and takes no arguments.
     */
    public static MobileNumberLinkedInfoFragment getInstance() {
        return new MobileNumberLinkedInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_linked_phone_number_info, container, false);
        ButterKnife.bind(this, view);
        // The hint resource is used as a format pattern, and the customer support string from the
        // common module replaces its placeholder. The hint text must therefore keep a matching
        // placeholder.
        tvLinkedNumberInfoHint.setText(String.format(strReceiveMoneyLinkedNumberHint, getString(com.pelvinex.android.common.R.string.customer_support)));
        imgLinkedNumberInfoClose.setOnClickListener(this);
        btLinkedNumberDone.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

}
