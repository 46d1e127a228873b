package com.pelvinex.android.vmcp.fragments;

class LoadCardsScreenRunnable
  implements Runnable
{
  final VcoWebViewFragment fragment;
  final String response;

  LoadCardsScreenRunnable(VcoWebViewFragment fragment, String response)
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
