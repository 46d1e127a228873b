/*
 * Binds the scan activity's views, click handler and strings from a root view, and clears them
 * again in unbind. The constructor must run after the layout is set, since every lookup is
 * required and fails when its view is missing.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class ScanToPayActivity_ViewBinding implements Unbinder {
  private ScanToPayActivity target;

  private View tvNoQrView;

  public ScanToPayActivity_ViewBinding(final ScanToPayActivity target, View source) {
    this.target = target;

    target.cameraView = Utils.findRequiredViewAsType(source, R.id.svCameraView, "field 'cameraView'", SurfaceView.class);
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvCameraInstruction = Utils.findRequiredViewAsType(source, R.id.tvCameraInstruction, "field 'tvCameraInstruction'", AppCompatTextView.class);
    target.tvScanQRIfo = Utils.findRequiredViewAsType(source, R.id.tvScanQRIfo, "field 'tvScanQRIfo'", AppCompatTextView.class);
    // The description names the bound method for the error raised if tvNoQr is missing. The view
    // is kept so that unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.tvNoQr, "method 'enterIdManuallyClicked'");
    tvNoQrView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps opens the manual entry
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterIdManuallyClicked();
      }
    });

    // Strings are read from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.scanToPayTitle = res.getString(R.string.scan_to_pay_icon_title);
    target.strScanToPayCameraPermissionInstruction = res.getString(R.string.scan_to_pay_camera_permission_text);
    target.strScanToPayCameraNotSupported = res.getString(R.string.scan_to_pay_camera_not_supported_text);
  }

  @Override
  public void unbind() {
    ScanToPayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.overlay = null;
    target.pbLoader = null;
    target.tvCameraInstruction = null;
    target.tvScanQRIfo = null;

    // Removing the listener drops the reference to the activity that the view held through it.
    tvNoQrView.setOnClickListener(null);
    tvNoQrView = null;
  }
}
