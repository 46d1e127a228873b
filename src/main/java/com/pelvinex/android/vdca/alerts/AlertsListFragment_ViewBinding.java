/*
 * Binds AlertsListFragment's views and the resource values it uses, after the base class binding
 * in super. The views come from the inflated layout; the margin and strings come from the
 * resources of that view's Context.
 */
package com.pelvinex.android.vdca.alerts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class AlertsListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AlertsListFragment target;

  public AlertsListFragment_ViewBinding(AlertsListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and it names
    // the field in the message.
    target.alertsSection = Utils.findRequiredViewAsType(source, R.id.alertsSection, "field 'alertsSection'", LinearLayout.class);
    target.tvAlertsError = Utils.findRequiredViewAsType(source, R.id.tvAlertsError, "field 'tvAlertsError'", TextView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvAlertsListTitle = Utils.findRequiredViewAsType(source, R.id.tvAlertsListTitle, "field 'tvAlertsListTitle'", TextView.class);
    target.llAlertsTerms = Utils.findRequiredViewAsType(source, R.id.llAlertsTerms, "field 'llAlertsTerms'", LinearLayout.class);
    target.tvAlertsTerms = Utils.findRequiredViewAsType(source, R.id.tvAlertsTerms, "field 'tvAlertsTerms'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The dimension is converted to whole pixels for the device's screen density.
    target.textviewMargin = res.getDimensionPixelSize(R.dimen.twenty_four_dp);
    // These strings are read once at bind time, so they reflect the resources in effect when the
    // view was inflated.
    target.strAnd = res.getString(R.string.and);
    target.strTcNonprepaidAccept = res.getString(R.string.tc_nonprepaid_accept);
    target.strAlertsEmptyList = res.getString(R.string.alerts_empty_list);
    target.strAlertsNotConfigured = res.getString(R.string.alerts_not_configured);
    target.strCommonBtOff = res.getString(R.string.common_bt_off);
    target.strCommonBtOn = res.getString(R.string.common_bt_on);
    target.strTermsReview = res.getString(R.string.terms_review);
    target.strIssuerAgreementTxt = res.getString(R.string.non_prepaid_issuer_agreement_text);
    target.strCustomerSupport = res.getString(R.string.customer_support);
  }
}
