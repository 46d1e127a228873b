/*
 * ButterKnife binding for the in-store payment setup fragment, with no listeners attached. The
 * constructor finds the views for three setup steps (verify card, secure device, set default
 * payment app), each with a group, icon, text and action image. It also binds a progress bar, the
 * option container, two connector views, the step labels and one container layout per step. It
 * then resolves two colors and ten strings from resources into fields. Each lookup throws if the
 * id is missing or the view has a different type, so the layout must define every id used here.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class PayInStoreSetupFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only for the base binding's lifecycle; this class adds no state of its own.
   */
  private PayInStoreSetupFragment target;

  public PayInStoreSetupFragment_ViewBinding(PayInStoreSetupFragment target, View source) {
    super(target, source);

    this.target = target;

    // The verify-card step is bound from its group, icon, text and action image.
    target.cGVerifyCardGroup = Utils.findRequiredViewAsType(source, R.id.cGVerifyCardViewGroup, "field 'cGVerifyCardGroup'", Group.class);
    target.ivVerifyCardIcon = Utils.findRequiredViewAsType(source, R.id.ivVerifyCardIcon, "field 'ivVerifyCardIcon'", ImageView.class);
    // The field name and the layout id differ, so renaming the id means changing it here.
    target.tvVerifyCard = Utils.findRequiredViewAsType(source, R.id.tvVerifyCardText, "field 'tvVerifyCard'", TextView.class);
    target.ivVerifyCardAction = Utils.findRequiredViewAsType(source, R.id.ivVerifyCardAction, "field 'ivVerifyCardAction'", ImageView.class);
    // The secure-device step uses the same pattern and adds a sub-header text.
    target.cGSecureDeviceGroup = Utils.findRequiredViewAsType(source, R.id.cGSecureDeviceViewGroup, "field 'cGSecureDeviceGroup'", Group.class);
    target.ivSecureDeviceIcon = Utils.findRequiredViewAsType(source, R.id.ivSecureDeviceIcon, "field 'ivSecureDeviceIcon'", ImageView.class);
    target.tvSecureDevice = Utils.findRequiredViewAsType(source, R.id.tvSecureDevice, "field 'tvSecureDevice'", TextView.class);
    target.tvPayInStoreSecureTextSubHeader = Utils.findRequiredViewAsType(source, R.id.tvPayInStoreSecureTextSubHeader, "field 'tvPayInStoreSecureTextSubHeader'", TextView.class);
    target.ivSecureDeviceAction = Utils.findRequiredViewAsType(source, R.id.ivSecureDeviceAction, "field 'ivSecureDeviceAction'", ImageView.class);
    // Default-payment-app step; the icon field is bound from an id without the word App.
    target.cGSetDefaultPaymentGroup = Utils.findRequiredViewAsType(source, R.id.cGSetDefaultPaymentGroup, "field 'cGSetDefaultPaymentGroup'", Group.class);
    target.ivDefaultPaymentAppIcon = Utils.findRequiredViewAsType(source, R.id.ivDefaultPaymentIcon, "field 'ivDefaultPaymentAppIcon'", ImageView.class);
    target.tvDefaultPaymentApp = Utils.findRequiredViewAsType(source, R.id.tvDefaultPaymentApp, "field 'tvDefaultPaymentApp'", TextView.class);
    target.ivDefaultPaymentAction = Utils.findRequiredViewAsType(source, R.id.ivDefaultPaymentAction, "field 'ivDefaultPaymentAction'", ImageView.class);
    // Progress bar and container for the step options.
    target.pbStepUpOptionsLoad = Utils.findRequiredViewAsType(source, R.id.pbStepUpOptionsLoad, "field 'pbStepUpOptionsLoad'", ProgressBar.class);
    target.clSetupTaskOptionContainer = Utils.findRequiredViewAsType(source, R.id.clSetupTaskOptionContainer, "field 'clSetupTaskOptionContainer'", ConstraintLayout.class);
    // Bound without a type check, so these connector fields receive plain View objects.
    target.cardAndDeviceConnector = Utils.findRequiredView(source, R.id.cardAndDeviceConnector, "field 'cardAndDeviceConnector'");
    target.deviceAndPaymentConnector = Utils.findRequiredView(source, R.id.deviceAndPaymentConnector, "field 'deviceAndPaymentConnector'");
    // Only steps 2 and 3 have label fields bound here.
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
    // One clickable container per step, separate from the groups above.
    target.llVerifyCardContainer = Utils.findRequiredViewAsType(source, R.id.llVerifyCardContainer, "field 'llVerifyCardContainer'", LinearLayout.class);
    target.llSecureDeviceContainer = Utils.findRequiredViewAsType(source, R.id.llSecureDeviceContainer, "field 'llSecureDeviceContainer'", LinearLayout.class);
    target.llDefaultPaymentContainer = Utils.findRequiredViewAsType(source, R.id.llDefaultPaymentContainer, "field 'llDefaultPaymentContainer'", LinearLayout.class);

    // Resources come from the inflated view's context, so theme and configuration match the
    // layout.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the color to an ARGB int across API levels.
    target.clrDarkGrey = ContextCompat.getColor(context, R.color.dark_grey);
    target.clrGreen = ContextCompat.getColor(context, R.color.green);
    // The ten strings are resolved once, when the binding is created.
    target.strReadyToPayInStore = res.getString(R.string.cbp_ready_to_pay_in_store);
    target.strDeviceAdminMsg = res.getString(R.string.request_admin_message);
    target.strCommonAppName = res.getString(R.string.common_app_name);
    target.strVerifyCard = res.getString(R.string.cbp_verify_card);
    target.strCardVerified = res.getString(R.string.cbp_card_verified);
    target.strDeviceSecured = res.getString(R.string.device_secured);
    target.strDeviceSecuredWithScreenLock = res.getString(R.string.device_secured_screen_lock);
    target.strSecureDevice = res.getString(R.string.secure_your_device);
    target.strDefaultPaymentAppSet = res.getString(R.string.default_payment_app_set);
    target.strSetDefaultPaymentApp = res.getString(R.string.set_default_payment_app);
  }
}
