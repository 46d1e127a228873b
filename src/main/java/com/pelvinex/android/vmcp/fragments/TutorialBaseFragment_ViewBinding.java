/*
 * Fills TutorialBaseFragment's annotated views and its help string from a view tree, after
 * BaseFragment_ViewBinding has run through super. Subclass bindings call this constructor first,
 * so these fields are set before their own lookups run.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TutorialBaseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TutorialBaseFragment target;

  public TutorialBaseFragment_ViewBinding(TutorialBaseFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or has another class. flContainerFragment is
    // assigned again here even though onCreateView already set it.
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    target.llTutorialContent = Utils.findRequiredViewAsType(source, R.id.llTutorialContent, "field 'llTutorialContent'", ScrollView.class);
    target.tvTutorialTitle = Utils.findRequiredViewAsType(source, R.id.tvTutorialTitle, "field 'tvTutorialTitle'", TextView.class);
    target.tvTutorialDescription = Utils.findRequiredViewAsType(source, R.id.tvTutorialDescription, "field 'tvTutorialDescription'", TextView.class);
    target.tvTutorialAction = Utils.findRequiredViewAsType(source, R.id.tvTutorialAction, "field 'tvTutorialAction'", TextView.class);
    target.flContainerFragment = Utils.findRequiredViewAsType(source, R.id.flContainerFragment, "field 'flContainerFragment'", FrameLayout.class);
    target.ivPayterminal = Utils.findRequiredViewAsType(source, R.id.ivPayterminal, "field 'ivPayterminal'", ImageView.class);
    // Resolved once from the source view's context at bind time. getScreenName relies on this
    // value being set.
    target.strFromHelp = source.getContext().getResources().getString(R.string.from_help);
  }
}
