/*
 * Binds DeviceAdminInfoFragment to its view. It looks up the optional description text view, sends
 * primary button clicks to userAccept through a debounced listener, and loads the verify string
 * from resources.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class DeviceAdminInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DeviceAdminInfoFragment target;

  private View view2131493172;

  public DeviceAdminInfoFragment_ViewBinding(final DeviceAdminInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Optional lookup: the field is left null rather than throwing when the layout has no
    // textview_secure_device_desc.
    target.secureDeviceDescTextView = Utils.findOptionalViewAsType(source, R.id.textview_secure_device_desc, "field 'secureDeviceDescTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'userAccept'");
    view2131493172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAccept();
      }
    });

    // Strings come from the source view's context, so they follow that context's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.secureDeviceVerifyString = res.getString(R.string.secure_device_verify);
  }
}
