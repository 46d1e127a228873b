package com.pelvinex.android.vmcp.fragments;

class VcoWebViewFragment$2
  implements Runnable
{
  final VcoWebViewFragment fragment;
  final String response;

  VcoWebViewFragment$2(VcoWebViewFragment fragment, String response)
  {
    this.fragment = fragment;
    this.response = response;
  }

  @Override
  public void run()
  {
    fragment.mListener.loadCardsScreenFromVco(response);
  }
}
