/*
 * Binds the alert fragment's views, listeners and string resources from the inflated source view,
 * after BaseFragment's binding has run. Nearly every view is looked up as optional, so a layout
 * that lacks one leaves that field null, and the fragment must check before using it. Only
 * btPrimaryAction is required, and binding throws if it is missing. The push checkbox, when
 * present, passes each checked change to pushNotificationSwitchCheckChanged, and the primary
 * button passes clicks to saveClicked. All the listed strings are resolved once here from the
 * source view's context resources.
 */
package com.pelvinex.android.vdca.alerts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.FrameLayoutViewGroup;

public class AlertsBaseTransactionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AlertsBaseTransactionFragment target;

  private View viewPushNotify;

  private View viewPrimaryAction;

  public AlertsBaseTransactionFragment_ViewBinding(final AlertsBaseTransactionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findOptionalViewAsType returns null when the id is absent, but it still throws if the view
    // it finds has a different type.
    target.tvSubtitleTransactionAlert = Utils.findOptionalViewAsType(source, R.id.tvSubtitleTransactionAlert, "field 'tvSubtitleTransactionAlert'", TextView.class);
    target.pbLoader = Utils.findOptionalViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvSendAlertTo = Utils.findOptionalViewAsType(source, R.id.tvSendAlertTo, "field 'tvSendAlertTo'", TextView.class);
    target.llEmailAddressAndPhoneContainer = Utils.findOptionalViewAsType(source, R.id.llEmailAddressAndPhoneContainer, "field 'llEmailAddressAndPhoneContainer'", LinearLayout.class);
    View view;
    // The checkbox is looked up directly so that the listener is attached only when the view
    // exists. castView passes null through and checks the type otherwise.
    view = source.findViewById(R.id.cbPushNotify);
    target.cbPushNotify = Utils.castView(view, R.id.cbPushNotify, "field 'cbPushNotify'", CheckBox.class);
    if (view != null) {
      viewPushNotify = view;
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // p1 is the new checked state, and it is passed straight to the fragment.
          target.pushNotificationSwitchCheckChanged(p1);
        }
      });
    }
    // This lookup is assigned without a type check, so rlPushNotifyContainer takes whatever view
    // has that id, or null.
    target.rlPushNotifyContainer = source.findViewById(R.id.rlPushNotifyContainer);
    target.pushNotifyViewGroup = Utils.findOptionalViewAsType(source, R.id.pushNotifyViewGroup, "field 'pushNotifyViewGroup'", FrameLayoutViewGroup.class);
    target.tvPushNotifyTitle = Utils.findOptionalViewAsType(source, R.id.tvPushNotifyTitle, "field 'tvPushNotifyTitle'", TextView.class);
    target.tvPushNotifyDesc = Utils.findOptionalViewAsType(source, R.id.tvPushNotifyDesc, "field 'tvPushNotifyDesc'", TextView.class);
    // The ScrollView field is bound from the llUnusualAlertAddMobile id, so in any layout that
    // includes that id it must name a ScrollView.
    target.svUnusualAlertAddMobile = Utils.findOptionalViewAsType(source, R.id.llUnusualAlertAddMobile, "field 'svUnusualAlertAddMobile'", ScrollView.class);
    target.llUnusualAlertAddNewMobile = Utils.findOptionalViewAsType(source, R.id.llUnusualAlertAddNewMobile, "field 'llUnusualAlertAddNewMobile'", LinearLayout.class);
    target.llActionContainer = Utils.findOptionalViewAsType(source, R.id.llActionContainer, "field 'llActionContainer'", LinearLayout.class);
    target.cbAccept = Utils.findOptionalViewAsType(source, R.id.cbAccept, "field 'cbAccept'", CheckBox.class);
    target.tvAcceptTcLink = Utils.findOptionalViewAsType(source, R.id.tvAcceptTcLink, "field 'tvAcceptTcLink'", TextView.class);
    target.tvCarriersLink = Utils.findOptionalViewAsType(source, R.id.tvCarriersLink, "field 'tvCarriersLink'", TextView.class);
    // In the same way, llTCAgreementContainer is bound from the llTCAgreement id.
    target.llTCAgreementContainer = Utils.findOptionalViewAsType(source, R.id.llTCAgreement, "field 'llTCAgreementContainer'", LinearLayout.class);
    // This is the only required lookup. A layout without btPrimaryAction fails with an exception
    // at bind time.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'saveClicked'");
    viewPrimaryAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClicked();
      }
    });
    // The strings are read from the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAlertDeliveryMethodPushNotification = res.getString(R.string.alert_delivery_method_push_notification);
    target.strAlertPushNotificationInfo = res.getString(R.string.alert_push_notification_info);
    target.strAlertDeliveryMethodEmail = res.getString(R.string.alert_delivery_method_email);
    target.strAlertDeliveryMethodTxt = res.getString(R.string.alert_delivery_method_txt);
    target.strAlertDeliveryMethodAt = res.getString(R.string.alert_delivery_method_at);
    target.strAlertPushNotAvailable = res.getString(R.string.alert_push_notification_not_available);
    target.strTcAcceptMessage = res.getString(R.string.tc_accept_message);
    target.strUnusualAlertAgreementText = res.getString(R.string.tc_prepaid_unusual_activity);
    target.strUnusualAlertSupport = res.getString(R.string.customer_support);
    target.strUnusualAlertShortServiceInfo = res.getString(R.string.unusual_activity_short_service_info);
    target.strUnusualAlertPrivacy = res.getString(R.string.tc_prepaid_unusual_activity_privacy);
    target.strUnusualAlertSupportedCarriers = res.getString(R.string.tc_prepaid_unusual_activity_supported_carriers);
    target.strTcPrepaidSupportedCarriersDialogTitle = res.getString(R.string.tc_prepaid_supported_carriers_dialog_title);
    target.strTcPrepaidSupportedCarriersDialogMessage = res.getString(R.string.tc_prepaid_supported_carriers_dialog_message);
  }
}
