/*
 * Binds a fragment's views and strings from an inflated layout. After the parent binding runs, it
 * looks up four required views by id, casting each to its widget type. It then loads two message
 * strings into the fragment's fields.
 */
package com.pelvinex.android.vdca.editcardoptions.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class EditCardOptionsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EditCardOptionsFragment target;

  public EditCardOptionsFragment_ViewBinding(EditCardOptionsFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.deleteCardContainerView = Utils.findRequiredViewAsType(source, R.id.edit_card_options_delete_card_container, "field 'deleteCardContainerView'", LinearLayout.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.edit_card_options_loading_indicator, "field 'loadingIndicator'", ProgressBar.class);
    target.managePinContainerView = Utils.findRequiredViewAsType(source, R.id.edit_card_options_manage_pin_container, "field 'managePinContainerView'", LinearLayout.class);
    target.reviewCardContainerView = Utils.findRequiredViewAsType(source, R.id.edit_card_options_review_card_container, "field 'reviewCardContainerView'", LinearLayout.class);

    // Strings are read through the source view's context, so they follow that context's resource
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strMessageCardDeletingProgress = res.getString(R.string.mpi_deleting_card_progress);
    target.strMessageCardDeleted = res.getString(R.string.message_card_deleted);
  }
}
