/*
 * Connects IngoAcceptTCFragment to its inflated view: it looks up the terms text view and the
 * continue button by id, casts and assigns them to the fragment's fields, routes button clicks to
 * acceptRDCTerms, and resolves three strings from resources. The superclass constructor runs first
 * to bind BaseFragment's own fields. Required lookups fail with an error naming the field when an
 * id is missing from the layout.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class IngoAcceptTCFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IngoAcceptTCFragment target;

  /**
   * Holds the continue button view that the click listener was installed on.
   */
  private View view2131493913;

  public IngoAcceptTCFragment_ViewBinding(final IngoAcceptTCFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvIngoTerms1 = Utils.findRequiredViewAsType(source, R.id.tvIngoTerms1, "field 'tvIngoTerms1'", TextView.class);
    // One lookup serves both the pbContinue field and the click method, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.pbContinue, "field 'pbContinue' and method 'acceptRDCTerms'");
    target.pbContinue = Utils.castView(view, R.id.pbContinue, "field 'pbContinue'", ProgressButton.class);
    view2131493913 = view;
    // The debouncing listener drops taps that arrive in quick succession, which helps keep
    // acceptRDCTerms from starting duplicate request chains.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptRDCTerms();
      }
    });
    // Strings are resolved through the view's context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strIngoTermsText = res.getString(R.string.ingo_terms_text1);
    target.strTcLearnMore = res.getString(R.string.tc_learn_more);
    target.strLearnMoreUrl = res.getString(R.string.learn_more_url);
  }
}
