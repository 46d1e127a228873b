package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class AgreementFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AgreementFragment target;

  /**
   * Strings are read here, at bind time. onCreateView passes strIssuerAgreementText to a format
   * call, so binding must come before that call.
   */
  public AgreementFragment_ViewBinding(AgreementFragment target, View source) {
    super(target, source);

    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);

    Resources res = source.getContext().getResources();
    target.strIssuerAgreementText = res.getString(R.string.issuer_agreement_text);
  }
}
