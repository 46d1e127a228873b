/*
 * Fills WebViewFragment's view fields and its error string from the inflated root, after the
 * parent binding has set up the base fragment's fields.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class WebViewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a layout without these ids fails here instead of leaving a field
    // null.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTechnicalErrorMessage = res.getString(R.string.technical_error_message);
  }
}
