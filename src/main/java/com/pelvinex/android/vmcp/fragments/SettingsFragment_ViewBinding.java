/*
 * Wires SettingsFragment to its inflated view: the constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches click and checked-change listeners that call
 * the fragment's handlers. Last, it loads the analytics format string from resources. The base
 * class binding runs first, through super, and views that carry listeners are also kept in this
 * object's own fields.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

/**
 * Binds the views, click handlers and string resource of {@link SettingsFragment}.
 */
public class SettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment whose fields this binding fills and whose handlers it invokes.
   */
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with a message built from the description string when the id is
    // absent from the source view, so every bound id must exist there.
    target.vQuickAccessSeperator =
        Utils.findRequiredView(source, R.id.vQuickAccessSeparator, "field 'vQuickAccessSeperator'");
    view = Utils.findRequiredView(source, R.id.tvQuickAccessSettings,
        "field 'tvQuickAccessSettings' and method 'quickAccessClicked'");
    // castView checks the found view against the declared type and reports a mismatch using the
    // same field description.
    target.tvQuickAccessSettings =
        Utils.castView(view, R.id.tvQuickAccessSettings, "field 'tvQuickAccessSettings'",
            TextView.class);
    quickAccessSettingsView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open the
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickAccessClicked();
      }
    });
    target.rlFingerprintAuthSetting = Utils.findRequiredViewAsType(source,
        R.id.rlFingerprintAuthSetting, "field 'rlFingerprintAuthSetting'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.swFingerprintAuthSetting,
        "field 'swFingerprintAuthSetting' and method 'handleFingerprintSwitch'");
    target.swFingerprintAuthSetting =
        Utils.castView(view, R.id.swFingerprintAuthSetting, "field 'swFingerprintAuthSetting'",
            SwitchCompat.class);
    // SwitchCompat is a CompoundButton, so the checked-change listener can be attached through a
    // plain cast; it forwards only the new checked state.
    fingerprintSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            // Runs on every checked-state change, whether the user made it or setChecked in the
            // fragment did.
            target.handleFingerprintSwitch(p1);
          }
        });
    target.vFingerprintAuthSettingSeparator =
        Utils.findRequiredView(source, R.id.vFingerprintAuthSettingSeparator,
            "field 'vFingerprintAuthSettingSeparator'");
    target.tvLanguage =
        Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlCommunicationLanguage,
        "field 'rlCommunicationLanguage' and method 'setLanguageClicked'");
    target.rlCommunicationLanguage =
        Utils.castView(view, R.id.rlCommunicationLanguage, "field 'rlCommunicationLanguage'",
            RelativeLayout.class);
    communicationLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLanguageClicked();
      }
    });
    target.vCommunicationLanguageSeparator =
        Utils.findRequiredView(source, R.id.vCommunicationLanguageSeparator,
            "field 'vCommunicationLanguageSeparator'");
    view = Utils.findRequiredView(source, R.id.tvReceiveMoneySettings,
        "field 'tvReceiveMoneySettings' and method 'setCardForReceiveMoneyClicked'");
    target.tvReceiveMoneySettings =
        Utils.castView(view, R.id.tvReceiveMoneySettings, "field 'tvReceiveMoneySettings'",
            TextView.class);
    receiveMoneySettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCardForReceiveMoneyClicked();
      }
    });
    target.vReceiveMoneySeparator =
        Utils.findRequiredView(source, R.id.vReceiveMoneySeparator, "field 'vReceiveMoneySeparator'");
    // These two rows bind only a click handler and have no fragment field.
    view = Utils.findRequiredView(source, R.id.tvUserProfile, "method 'userProfileClicked'");
    userProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeleteProfile, "method 'deleteProfileClicked'");
    deleteProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteProfileClicked();
      }
    });

    // Loaded after all listeners are attached but still inside the constructor, so the format
    // string is set before the fragment's updateFingerprintSwitchStatus can trigger the switch
    // handler.
    Resources res = source.getContext().getResources();
    target.strAnalyticsChangedSwitchFingerprint =
        res.getString(R.string.analytics_settings_use_fingerprint_changed);
  }

  /**
   * References to each view that received a listener, held alongside the target.
   */
  private View quickAccessSettingsView;
  private View fingerprintSwitchView;
  private View communicationLanguageView;
  private View receiveMoneySettingsView;
  private View userProfileView;
  private View deleteProfileView;
}
