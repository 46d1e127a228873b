/*
 * Binds SmsTermsFragment's views; this is ButterKnife's generated code. The constructor finds the
 * WebView, progress bar and primary button by id, casts each one to its field type and assigns it
 * into the fragment. It wires a debounced click on the button to onAgreeContinueClicked and loads
 * the error string from resources. A required view that is missing from the layout makes binding
 * throw.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class SmsTermsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SmsTermsFragment target;

  private View btPrimaryActionView;

  public SmsTermsFragment_ViewBinding(final SmsTermsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.wvWebContent = Utils.findRequiredViewAsType(source, R.id.wvWebContent, "field 'wvWebContent'", WebView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'btAgreeAndContinue' and method 'onAgreeContinueClicked'");
    target.btAgreeAndContinue = Utils.castView(view, R.id.btPrimaryAction, "field 'btAgreeAndContinue'", ProgressButton.class);
    btPrimaryActionView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the first one is
    // handled, so one tap notifies the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeContinueClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The string comes from the view's context, so it follows that context's configuration, such
    // as its locale.
    target.strTechnicalErrorMessage = res.getString(R.string.technical_error_message);
  }
}
