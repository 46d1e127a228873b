package com.pelvinex.android.vmcp.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

class ErrorDialogShowListener
  implements DialogInterface.OnShowListener
{
  final VcoWebViewFragment fragment;

  ErrorDialogShowListener(VcoWebViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onShow(DialogInterface dialogInterface)
  {
    Button btPositive = fragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    if (btPositive != null) {
      btPositive.setOnClickListener(new View.OnClickListener()
      {

        @Override
        public void onClick(View view)
        {
          fragment.alertDialog.dismiss();
          fragment.getActivity().runOnUiThread(new Runnable()
          {

            @Override
            public void run()
            {
              fragment.mListener.loadCardsScreenFromVco("onReceivedError");
            }
          });
        }
      });
    }
  }
}
