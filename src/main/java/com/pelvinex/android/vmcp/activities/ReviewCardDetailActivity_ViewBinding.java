/*
 * Resolves the context's resources once and copies four strings into the review card activity: the
 * detail title, plus the delete-card description, confirmation and progress texts. No views are
 * bound and the activity is not kept, so unbind has nothing to clear.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class ReviewCardDetailActivity_ViewBinding implements Unbinder {
    @Deprecated
    public ReviewCardDetailActivity_ViewBinding(ReviewCardDetailActivity activity, View view) {
        // Delegates with the view's context.
        this(activity, view.getContext());
    }

    public ReviewCardDetailActivity_ViewBinding(ReviewCardDetailActivity activity, Context context) {
        Resources resources = context.getResources();
        activity.strCardDetailTitle = resources.getString(R.string.edit_card_detail_title);
        activity.strMpiDeleteCardDesc = resources.getString(R.string.mpi_delete_card_desc);
        activity.strMessageCardDeleted = resources.getString(R.string.message_card_deleted);
        activity.strMessageCardDeletingProgress = resources.getString(R.string.mpi_deleting_card_progress);
    }

    public void unbind() {
    }
}
