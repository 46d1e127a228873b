package com.pelvinex.android.vmcp.fragments;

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
import com.pelvinex.android.vmcp.views.FrameLayoutViewGroup;

/**
 * Shared binding for alert-settings layouts. Most views are optional, so each matching field is
 * null when the inflated layout lacks that id, and callers must check for null.
 */
public class AlertsBaseTransactionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AlertsBaseTransactionFragment target;

  private View view2131493250;

  private View view2131493172;

  public AlertsBaseTransactionFragment_ViewBinding(final AlertsBaseTransactionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvSubtitleTransactionAlert = Utils.findOptionalViewAsType(source, R.id.tvSubtitleTransactionAlert, "field 'tvSubtitleTransactionAlert'", TextView.class);
    target.pbLoader = Utils.findOptionalViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvSendAlertTo = Utils.findOptionalViewAsType(source, R.id.tvSendAlertTo, "field 'tvSendAlertTo'", TextView.class);
    target.llEmailAddressAndPhoneContainer = Utils.findOptionalViewAsType(source, R.id.llEmailAddressAndPhoneContainer, "field 'llEmailAddressAndPhoneContainer'", LinearLayout.class);
    // Looked up without a required check. The check-change listener is attached only when the
    // checkbox exists; castView passes a missing view through as null.
    view = source.findViewById(R.id.cbPushNotify);
    target.cbPushNotify = Utils.castView(view, R.id.cbPushNotify, "field 'cbPushNotify'", CheckBox.class);
    if (view != null) {
      view2131493250 = view;
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        // Also fires when code calls setChecked with a new value, not only on user taps.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.pushNotificationSwitchCheckChanged(isChecked);
        }
      });
    }
    // Plain lookup with no type check. The field is null when the layout lacks this id.
    target.rlPushNotifyContainer = source.findViewById(R.id.rlPushNotifyContainer);
    target.pushNotifyViewGroup = Utils.findOptionalViewAsType(source, R.id.pushNotifyViewGroup, "field 'pushNotifyViewGroup'", FrameLayoutViewGroup.class);
    target.tvPushNotifyTitle = Utils.findOptionalViewAsType(source, R.id.tvPushNotifyTitle, "field 'tvPushNotifyTitle'", TextView.class);
    target.tvPushNotifyDesc = Utils.findOptionalViewAsType(source, R.id.tvPushNotifyDesc, "field 'tvPushNotifyDesc'", TextView.class);
    // The field name differs from the id it binds. The view with id llUnusualAlertAddMobile must
    // be a ScrollView, or the cast fails at bind time.
    target.svUnusualAlertAddMobile = Utils.findOptionalViewAsType(source, R.id.llUnusualAlertAddMobile, "field 'svUnusualAlertAddMobile'", ScrollView.class);
    target.llUnusualAlertAddNewMobile = Utils.findOptionalViewAsType(source, R.id.llUnusualAlertAddNewMobile, "field 'llUnusualAlertAddNewMobile'", LinearLayout.class);
    target.llActionContainer = Utils.findOptionalViewAsType(source, R.id.llActionContainer, "field 'llActionContainer'", LinearLayout.class);
    target.cbAccept = Utils.findOptionalViewAsType(source, R.id.cbAccept, "field 'cbAccept'", CheckBox.class);
    target.tvAcceptTcLink = Utils.findOptionalViewAsType(source, R.id.tvAcceptTcLink, "field 'tvAcceptTcLink'", TextView.class);
    target.tvCarriersLink = Utils.findOptionalViewAsType(source, R.id.tvCarriersLink, "field 'tvCarriersLink'", TextView.class);
    target.llTCAgreementContainer = Utils.findOptionalViewAsType(source, R.id.llTCAgreement, "field 'llTCAgreementContainer'", LinearLayout.class);
    // The primary action button is required in every layout that uses this binding, unlike the
    // optional views above. Its click is debounced the same way.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'saveClicked'");
    view2131493172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveClicked();
      }
    });

    // All strings are resolved once here. Later locale changes are not picked up until the view is
    // bound again.
    Resources res = source.getContext().getResources();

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
