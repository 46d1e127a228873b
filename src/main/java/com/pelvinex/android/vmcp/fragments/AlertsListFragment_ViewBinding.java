/*
 * Fills AlertsListFragment's bound fields after the BaseFragment binding has run. Six views are
 * looked up by id, and each lookup throws if the view is missing or has the wrong type. A margin
 * dimension and a set of label, toggle and terms strings are then read from the source view's
 * resources.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class AlertsListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AlertsListFragment target;

  @UiThread
  public AlertsListFragment_ViewBinding(AlertsListFragment target, View source) {
    super(target, source);

    this.target = target;

    // The two LinearLayout lookups need the layout to declare those ids as LinearLayout or a
    // subclass; any other view type makes the cast check fail.
    target.alertsSection = Utils.findRequiredViewAsType(source, R.id.alertsSection, "field 'alertsSection'", LinearLayout.class);
    target.tvAlertsError = Utils.findRequiredViewAsType(source, R.id.tvAlertsError, "field 'tvAlertsError'", TextView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvAlertsListTitle = Utils.findRequiredViewAsType(source, R.id.tvAlertsListTitle, "field 'tvAlertsListTitle'", TextView.class);
    target.llAlertsTerms = Utils.findRequiredViewAsType(source, R.id.llAlertsTerms, "field 'llAlertsTerms'", LinearLayout.class);
    target.tvAlertsTerms = Utils.findRequiredViewAsType(source, R.id.tvAlertsTerms, "field 'tvAlertsTerms'", TextView.class);
    // Resources come from the inflated view's context, so the values match the configuration the
    // layout was inflated under.
    Resources res = source.getContext().getResources();
    // getDimensionPixelSize turns the dimension into a whole pixel count for the current screen
    // density.
    target.textviewMargin = res.getDimensionPixelSize(R.dimen.twenty_four_dp);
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
