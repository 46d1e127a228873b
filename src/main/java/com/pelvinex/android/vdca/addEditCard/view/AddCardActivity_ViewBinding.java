/*
 * Copies AddCardActivity's two string fields from the context's resources at construction; the
 * View constructor only takes that view's context. No views or listeners are bound, so unbind has
 * nothing to undo.
 */
package com.pelvinex.android.vdca.addEditCard.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class AddCardActivity_ViewBinding
  implements Unbinder
{
  @Deprecated
  public AddCardActivity_ViewBinding(AddCardActivity target, View source)
  {
    this(target, source.getContext());
  }

  public AddCardActivity_ViewBinding(AddCardActivity target, Context context)
  {
    Resources res = context.getResources();
    target.strMpiTitleAddCard = res.getString(R.string.mpi_title_add_card);
    target.strMessageAccountCreated = res.getString(R.string.message_account_created);
  }

  public void unbind()
  {
  }
}
