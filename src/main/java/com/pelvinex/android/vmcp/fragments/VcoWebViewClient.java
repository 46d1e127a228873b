package com.pelvinex.android.vmcp.fragments;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;

class VcoWebViewClient extends WebViewClient
{
  final VcoWebViewFragment fragment;

  VcoWebViewClient(VcoWebViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    Log.d(VcoWebViewFragment.TAG, "onPageFinished " + url);
    if ((fragment.isFragmentAttachedToActivity()) && (view != null))
    {
      if (url.equalsIgnoreCase(BuildConstants.VCO_BASE_URL))
      {
        String javaScript = fragment.getVcoJavaScriptUrl();
        fragment.webViewVco.loadUrl(javaScript);
      }
      super.onPageFinished(view, url);
    }
    super.onPageFinished(view, url);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    if ((fragment.isFragmentAttachedToActivity()) && (view != null))
    {
      Log.e(VcoWebViewFragment.TAG, "SSL ERROR - " + error.toString());
      if (Utility.isTestMode())
      {
        handler.proceed();
        fragment.closeLoadingIndicator("Received SSL Error");
      }
      else
      {
        handler.cancel();
        fragment.closeLoadingIndicator("Received SSL Error");
        fragment.showErrorDialog(fragment.strTechnicalErrorMessage);
      }
    }
  }
}
