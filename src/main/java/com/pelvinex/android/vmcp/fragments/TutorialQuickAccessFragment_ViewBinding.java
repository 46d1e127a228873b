/*
 * Binds the quick-access tutorial fragment's fields. After the base binding runs, each view field
 * is looked up by id in the source view and cast to its declared type, and the four text fields
 * are read from resources.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TutorialQuickAccessFragment_ViewBinding extends TutorialBaseFragment_ViewBinding {
  private TutorialQuickAccessFragment target;

  public TutorialQuickAccessFragment_ViewBinding(TutorialQuickAccessFragment target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails at bind time, with the
    // quoted text naming the field. vQuickAccesLine needs no cast because its field is a plain
    // View.
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tvSignIn, "field 'tvSignIn'", TextView.class);
    target.llBlueCardLayout = Utils.findRequiredViewAsType(source, R.id.llBlueCardLayout, "field 'llBlueCardLayout'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvQuickAccess = Utils.findRequiredViewAsType(source, R.id.tvQuickAccess, "field 'tvQuickAccess'", TextView.class);
    target.ivSignBox = Utils.findRequiredViewAsType(source, R.id.ivSignBox, "field 'ivSignBox'", ImageView.class);
    target.llQuickAccessRow = Utils.findRequiredViewAsType(source, R.id.llQuickAccessRow, "field 'llQuickAccessRow'", LinearLayout.class);
    target.llQuickAccessCard = Utils.findRequiredViewAsType(source, R.id.llQuickAccessCard, "field 'llQuickAccessCard'", LinearLayout.class);
    target.vQuickAccesLine = Utils.findRequiredView(source, R.id.vQuickAccesLine, "field 'vQuickAccesLine'");

    // Strings are resolved from the source view's context when binding happens, not when they are
    // later used.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTitleQuickAccess = res.getString(R.string.title_quick_access);
    target.strQuickAccessDescription = res.getString(R.string.quick_access_description);
    target.strGoToSettings = res.getString(R.string.go_to_settings);
    target.strQuickAccess = res.getString(R.string.quick_access);
  }
}
