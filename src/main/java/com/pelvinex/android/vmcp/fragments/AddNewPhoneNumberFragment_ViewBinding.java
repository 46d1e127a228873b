package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.support.constraint.Group;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

/**
 * Binds the add-phone layout into the fragment. Every lookup here is required, so a layout missing
 * any of these ids fails at bind time instead of leaving a null field.
 */
public class AddNewPhoneNumberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddNewPhoneNumberFragment target;

  private View view2131493172;

  public AddNewPhoneNumberFragment_ViewBinding(final AddNewPhoneNumberFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etNewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etNewPhoneNumber, "field 'etNewPhoneNumber'", ValidatableEditText.class);
    target.ltCAgreementGroup = Utils.findRequiredViewAsType(source, R.id.ltCAgreementGroup, "field 'ltCAgreementGroup'", Group.class);
    target.cbAccept = Utils.findRequiredViewAsType(source, R.id.cbAccept, "field 'cbAccept'", CheckBox.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
    target.tvAcceptTC = Utils.findRequiredViewAsType(source, R.id.tvAcceptTC, "field 'tvAcceptTC'", TextView.class);
    target.tvAcceptTcLink = Utils.findRequiredViewAsType(source, R.id.tvAcceptTcLink, "field 'tvAcceptTcLink'", TextView.class);
    target.tvCarriersLink = Utils.findRequiredViewAsType(source, R.id.tvCarriersLink, "field 'tvCarriersLink'", TextView.class);
    target.tvMsgDataRate = Utils.findRequiredViewAsType(source, R.id.tvMsgDataRate, "field 'tvMsgDataRate'", TextView.class);
    target.spinnerCountryCode = Utils.findRequiredViewAsType(source, R.id.spinnerCountryCode, "field 'spinnerCountryCode'", Spinner.class);
    // The save handler is attached to btPrimaryAction, not to a field. The debouncing listener
    // drops taps that arrive before the previous click has been handled, so saveClicked is not run
    // twice by a double tap.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'saveClicked'");
    view2131493172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveClicked();
      }
    });

    // Resources are read once, at bind time. A configuration or locale change after binding is not
    // reflected in these fields until the view is bound again.
    Resources res = source.getContext().getResources();
    // Converted to whole pixels for the current density, e.g. 24dp at density 2.0 gives 48 px.
    target.textviewMargin = res.getDimensionPixelSize(R.dimen.twenty_four_dp);
    target.strUnusualAlertAgreementText = res.getString(R.string.tc_prepaid_unusual_activity);
    target.strUnusualAlertShortServiceInfo = res.getString(R.string.unusual_activity_short_service_info);
    target.strAgreementTxt = res.getString(R.string.tc_prepaid_add_mobile_without_anchor);
    target.strIssuerAgreementTxt = res.getString(R.string.issuer_agreement_text);
    target.strIssuerAgreementTxtNonPrepaid = res.getString(R.string.non_prepaid_issuer_agreement_text);
    target.strCustomerSupport = res.getString(R.string.customer_support);
    target.strTcPrepaidMobileViewSupportedCarriers = res.getString(R.string.tc_prepaid_mobile_view_supported_carriers);
    target.strTcAcceptMessage = res.getString(R.string.tc_accept_message);
    target.strMupAlertPhoneNumberDialogMessage = res.getString(R.string.mup_alert_phone_number_dialog_message);
    target.strTcPrepaidSupportedCarriersDialogTitle = res.getString(R.string.tc_prepaid_supported_carriers_dialog_title);
    target.strTcPrepaidSupportedCarriersDialogMessage = res.getString(R.string.tc_prepaid_supported_carriers_dialog_message);
    target.strUnusualAlertPrivacy = res.getString(R.string.tc_prepaid_unusual_activity_privacy);
    target.strUnusualAlertSupportedCarriers = res.getString(R.string.tc_prepaid_unusual_activity_supported_carriers);
  }
}
