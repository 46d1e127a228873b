package com.pelvinex.android.vmcp.fragments;

class VcoWebViewFragment$3
  implements Runnable
{
  final VcoWebViewFragment fragment;

  VcoWebViewFragment$3(VcoWebViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    if (fragment.webViewVco != null) {
      fragment.pbLoadingIndicator.setVisibility(8);
    }
  }
}
