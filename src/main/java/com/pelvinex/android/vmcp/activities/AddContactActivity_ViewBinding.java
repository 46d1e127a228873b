/*
 * Fills the two bound title strings of AddContactActivity from resources by assigning its
 * package-visible fields directly. The view-based constructor just delegates to the context one.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class AddContactActivity_ViewBinding implements Unbinder {

    @Deprecated
    public AddContactActivity_ViewBinding(AddContactActivity target, View source) {
        this(target, source.getContext());
    }

    public AddContactActivity_ViewBinding(AddContactActivity target, Context context) {
        Resources res = context.getResources();
        target.strMupTitleAddMobile = res.getString(R.string.mup_title_add_mobile);
        target.strMupTitleAddEmail = res.getString(R.string.mup_title_add_email);
    }

    /**
     * Empty, because only strings were bound and there is nothing to release.
     */
    @Override
    public void unbind() {

    }
}
