package com.pelvinex.android.vmcp.fragments;

import android.view.View;

class CloseLoadingIndicatorRunnable
  implements Runnable
{
  final VcoWebViewFragment fragment;

  CloseLoadingIndicatorRunnable(VcoWebViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    if (fragment.webViewVco != null) {
      fragment.pbLoadingIndicator.setVisibility(View.GONE);
    }
  }
}
