/*
 * Binds a QuickAlertsSettingsFragment to its layout. After the base binding, the constructor looks
 * up four delivery-option rows by id: no phone number, text, email and push notification. Each row
 * supplies a frame container, an inner relative layout, a checkbox and a separator view, and the
 * text and email rows also supply a contact label; all of these are stored in the fragment. Two
 * views get debounced click listeners that forward to the fragment's maybe-later and continue
 * handlers. Finally a pixel dimension and the channel, terms and support labels are read from
 * resources into fields.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.FrameLayoutViewGroup;

public class QuickAlertsSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The listeners below call handlers through the final constructor parameter, not through this
   * field.
   */
  private QuickAlertsSettingsFragment target;

  private View viewMaybeLater;

  private View viewPrimaryAction;

  public QuickAlertsSettingsFragment_ViewBinding(final QuickAlertsSettingsFragment target,
      View source) {
    // Base fields are bound before any of the lookups below.
    super(target, source);

    this.target = target;

    View view;
    // Lookups run in this order, and the first missing or mistyped id stops the constructor with
    // an exception naming the quoted field.
    target.flNoPhoneNumberContainer = Utils.findRequiredViewAsType(source, R.id.flNoPhoneNumberContainer, "field 'flNoPhoneNumberContainer'", FrameLayoutViewGroup.class);
    target.rlNoPhoneNumberContainer = Utils.findRequiredViewAsType(source, R.id.rlNoPhoneNumberContainer, "field 'rlNoPhoneNumberContainer'", RelativeLayout.class);
    target.cbNoPhoneNumber = Utils.findRequiredViewAsType(source, R.id.cbNoPhoneNumber, "field 'cbNoPhoneNumber'", CheckBox.class);
    target.vNoPhoneNumberInfoSeparator = Utils.findRequiredView(source, R.id.vNoPhoneNumberInfoSeparator, "field 'vNoPhoneNumberInfoSeparator'");
    target.flTextAlertContainer = Utils.findRequiredViewAsType(source, R.id.flTextAlertContainer, "field 'flTextAlertContainer'", FrameLayoutViewGroup.class);
    target.rlTextAlertContainer = Utils.findRequiredViewAsType(source, R.id.rlTextAlertContainer, "field 'rlTextAlertContainer'", RelativeLayout.class);
    target.tvTextAlertContact = Utils.findRequiredViewAsType(source, R.id.tvTextAlertContact, "field 'tvTextAlertContact'", TextView.class);
    target.cbTextAlert = Utils.findRequiredViewAsType(source, R.id.cbTextAlert, "field 'cbTextAlert'", CheckBox.class);
    target.vTextAlertInfoSeparator = Utils.findRequiredView(source, R.id.vTextAlertInfoSeparator, "field 'vTextAlertInfoSeparator'");
    target.flEmailAlertContainer = Utils.findRequiredViewAsType(source, R.id.flEmailAlertContainer, "field 'flEmailAlertContainer'", FrameLayoutViewGroup.class);
    target.rlEmailAlertContainer = Utils.findRequiredViewAsType(source, R.id.rlEmailAlertContainer, "field 'rlEmailAlertContainer'", RelativeLayout.class);
    target.tvEmailAlertContact = Utils.findRequiredViewAsType(source, R.id.tvEmailAlertContact, "field 'tvEmailAlertContact'", TextView.class);
    target.cbEmailAlert = Utils.findRequiredViewAsType(source, R.id.cbEmailAlert, "field 'cbEmailAlert'", CheckBox.class);
    target.vQuickAlertEmailInfoSeparator = Utils.findRequiredView(source, R.id.vQuickAlertEmailInfoSeparator, "field 'vQuickAlertEmailInfoSeparator'");
    target.flPushNotifyContainer = Utils.findRequiredViewAsType(source, R.id.flPushNotifyContainer, "field 'flPushNotifyContainer'", FrameLayoutViewGroup.class);
    target.rlPushNotifyContainer = Utils.findRequiredViewAsType(source, R.id.rlPushNotifyContainer, "field 'rlPushNotifyContainer'", RelativeLayout.class);
    target.vPushNotifySeparator = Utils.findRequiredView(source, R.id.vPushNotifySeparator, "field 'vPushNotifySeparator'");
    target.cbPushNotify = Utils.findRequiredViewAsType(source, R.id.cbPushNotify, "field 'cbPushNotify'", CheckBox.class);
    // The local 'view' variable is reused for each click target; its value is copied into a
    // binding field before it is replaced.
    view = Utils.findRequiredView(source, R.id.tvMaybeLater, "method 'onMaybeLaterClicked'");
    viewMaybeLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaybeLaterClicked();
      }
    });
    // This id is bound only for its click handler and is never cast or stored in the fragment.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onContinueClick'");
    viewPrimaryAction = view;
    // Debouncing ignores a second click delivered before the first has been processed, so
    // onContinueClick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels for the current screen density,
    // rounding so that any non-zero size yields at least one pixel.
    target.textviewMargin = res.getDimensionPixelSize(R.dimen.twenty_four_dp);
    // Strings are resolved in the locale active at binding time; a later locale change does not
    // update these fields.
    target.strDeliverChannelEmail = res.getString(R.string.alert_delivery_method_email);
    target.strDeliverChannelText = res.getString(R.string.alert_delivery_method_txt);
    target.strDeliverChannelPush = res.getString(R.string.alert_delivery_method_push_notification);
    target.strPushNotificationInfo = res.getString(R.string.alert_push_notification_info);
    target.strDeliverAlertAt = res.getString(R.string.alert_delivery_method_at);
    target.strDeliveryChannelUnverified = res.getString(R.string.common_contact_unverified);
    target.strSetQuickAlertsTitle = res.getString(R.string.quick_alert_setting_title);
    target.strTcNonprepaidAccept = res.getString(R.string.tc_nonprepaid_accept);
    target.strIssuerAgreementTxt = res.getString(R.string.non_prepaid_issuer_agreement_text);
    target.strCustomerSupport = res.getString(R.string.customer_support);
    target.strAnd = res.getString(R.string.and);
  }
}
