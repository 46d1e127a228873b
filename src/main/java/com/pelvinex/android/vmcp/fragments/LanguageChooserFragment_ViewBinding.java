/*
 * Connects LanguageChooserFragment to its inflated view: it assigns the radio group, progress view
 * and description text by id, and resolves the four strings from resources; no click handlers are
 * installed. The superclass constructor binds BaseFragment's fields first, and a missing required
 * id fails with an error naming the field.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class LanguageChooserFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LanguageChooserFragment target;

  public LanguageChooserFragment_ViewBinding(LanguageChooserFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rgLanguages = Utils.findRequiredViewAsType(source, R.id.rgLanguages, "field 'rgLanguages'", RadioGroup.class);
    // Looked up without a type cast because the field is a plain View; only its visibility is
    // changed.
    target.pbProgress = Utils.findRequiredView(source, R.id.progressBar, "field 'pbProgress'");
    target.tvLanguageDesc = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguageDesc'", TextView.class);
    // The strings come from the view's context, so they match the locale that context is using.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strSetLanguageSuccess = res.getString(R.string.set_language_success);
    target.strAnalyticsChangedLocale = res.getString(R.string.analytics_changed_locale);
    target.strSetLanguageDesc = res.getString(R.string.set_language_description);
    target.strSetLanguageSmsFreeDesc = res.getString(R.string.set_language_sms_free_description);
  }
}
