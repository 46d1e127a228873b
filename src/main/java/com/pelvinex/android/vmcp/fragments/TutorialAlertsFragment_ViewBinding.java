/*
 * Binds TutorialAlertsFragment's alert views and strings after the base binding has run through
 * super, so the shared tutorial-frame fields are filled first. Each required lookup throws through
 * Butter Knife when the id is missing from source or has the wrong class, and the quoted field
 * name appears in that error message.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TutorialAlertsFragment_ViewBinding extends TutorialBaseFragment_ViewBinding {
  private TutorialAlertsFragment target;

  public TutorialAlertsFragment_ViewBinding(TutorialAlertsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Every id below must be present in source, which must therefore already contain the alerts
    // layout when this constructor runs.
    target.llAlertOne = Utils.findRequiredViewAsType(source, R.id.llAlertOne, "field 'llAlertOne'", LinearLayout.class);
    target.llAlertTwo = Utils.findRequiredViewAsType(source, R.id.llAlertTwo, "field 'llAlertTwo'", LinearLayout.class);
    target.ivAlertNotification = Utils.findRequiredViewAsType(source, R.id.ivAlertNotification, "field 'ivAlertNotification'", ImageView.class);
    target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.ivCheckBox, "field 'ivCheckBox'", ImageView.class);
    target.ivCheckMark = Utils.findRequiredViewAsType(source, R.id.ivCheckMark, "field 'ivCheckMark'", ImageView.class);
    target.llEmailLayout = Utils.findRequiredViewAsType(source, R.id.llEmailLayout, "field 'llEmailLayout'", LinearLayout.class);
    target.llSmsLayout = Utils.findRequiredViewAsType(source, R.id.llSmsLayout, "field 'llSmsLayout'", LinearLayout.class);
    // ivSmsSeparator is fetched as a plain View with no class check, unlike ivSeperaorLine below,
    // which must be an ImageView.
    target.ivSmsSeparator = Utils.findRequiredView(source, R.id.ivSmsSeparator, "field 'ivSmsSeparator'");
    target.tvAlerts = Utils.findRequiredViewAsType(source, R.id.tvAlerts, "field 'tvAlerts'", TextView.class);
    target.tvAlertsPush = Utils.findRequiredViewAsType(source, R.id.tvAlertsPush, "field 'tvAlertsPush'", TextView.class);
    target.tvAlertTime = Utils.findRequiredViewAsType(source, R.id.tvAlertTime, "field 'tvAlertTime'", TextView.class);
    target.ivSeperaorLine = Utils.findRequiredViewAsType(source, R.id.ivSeperaorLine, "field 'ivSeperaorLine'", ImageView.class);
    target.flCheckBox = Utils.findRequiredViewAsType(source, R.id.flCheckBox, "field 'flCheckBox'", FrameLayout.class);
    target.llCheckBox = Utils.findRequiredViewAsType(source, R.id.llCheckBox, "field 'llCheckBox'", LinearLayout.class);
    target.llPushLayout = Utils.findRequiredViewAsType(source, R.id.llPushLayout, "field 'llPushLayout'", LinearLayout.class);
    // The strings are read once, from the source view's context, at bind time. They follow that
    // context's configuration and are not refreshed afterwards.
    Resources res = source.getContext().getResources();
    target.strAlertTitle = res.getString(R.string.alert_title);
    target.strAlertDescription = res.getString(R.string.alert_description);
    target.strGoToSettings = res.getString(R.string.go_to_settings);
    target.strAlertHeader = res.getString(R.string.alert_header);
  }
}
