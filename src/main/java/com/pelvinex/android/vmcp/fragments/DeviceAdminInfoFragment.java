/*
 * Shows an explanation screen whose primary button hands control to the hosting activity to
 * request device admin. onAttach requires the context to implement SecureDeviceListener and keeps
 * it as the listener. onCreateView binds the layout and, when Utility.isVersionPostLollipop is
 * true, renders the bound verify string as HTML in the description view.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;

public class DeviceAdminInfoFragment extends BaseFragment {

    /**
     * Set in onAttach from the host context; userAccept calls it, so the fragment must be attached
     * before a click.
     */
    private SecureDeviceListener listener;

    @BindString(R.string.secure_device_verify)
    String secureDeviceVerifyString;

    @BindView(R.id.textview_secure_device_desc)
    TextView secureDeviceDescTextView;

    public interface SecureDeviceListener {
        void requestDeviceAdminClicked();
    }

    public DeviceAdminInfoFragment() {
    }

    public static DeviceAdminInfoFragment newInstance() {
        return new DeviceAdminInfoFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_secure_device, container, false);
        ButterKnife.bind(this, rootView);
        // When the check is false the description keeps the text set by the layout.
        if (Utility.isVersionPostLollipop()) {
            secureDeviceDescTextView.setText(
                    Html.fromHtml(secureDeviceVerifyString));
        }
        return rootView;
    }

    @OnClick(R.id.btPrimaryAction)
    void userAccept() {
        listener.requestDeviceAdminClicked();
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface is rethrown as a ClassCastException
            // naming the host and the required interface.
            listener = (SecureDeviceListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement "
                            + SecureDeviceListener.class.getSimpleName());
        }
    }
}
