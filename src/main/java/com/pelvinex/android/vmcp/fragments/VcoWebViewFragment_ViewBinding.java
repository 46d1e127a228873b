/*
 * Binds the fragment's annotated fields from an inflated view: the WebView and progress bar are
 * found by id, and the lookup fails if either is missing or has the wrong type. The two strings
 * are read from the resources of the view's context, and the superclass constructor binds the base
 * fragment's fields first.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class VcoWebViewFragment_ViewBinding extends BaseFragment_ViewBinding
{
  private VcoWebViewFragment target;
  
  public VcoWebViewFragment_ViewBinding(VcoWebViewFragment target, View source)
  {
    super(target, source);
    
    this.target = target;
    
    target.webViewVco = (WebView)Utils.findRequiredViewAsType(source, R.id.webViewVco, "field 'webViewVco'", WebView.class);
    target.pbLoadingIndicator = ((ProgressBar)Utils.findRequiredViewAsType(source, R.id.pbLoadingIndicator, "field 'pbLoadingIndicator'", ProgressBar.class));
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTechnicalErrorMessage = res.getString(R.string.technical_error_message);
    target.strCommonAppName = res.getString(R.string.common_app_name);
  }
  
}
