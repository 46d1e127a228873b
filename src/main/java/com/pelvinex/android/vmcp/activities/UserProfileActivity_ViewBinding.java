/*
 * Copies the user profile title string from resources into UserProfileActivity when it is bound.
 * The View constructor forwards to the Context one. No view is held, so unbind is empty.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
    @Deprecated
    public UserProfileActivity_ViewBinding(UserProfileActivity activity, View view) {
        this(activity, view.getContext());
    }

    public UserProfileActivity_ViewBinding(UserProfileActivity activity, Context context) {
        Resources res = context.getResources();

        activity.strMupUserProfileTitle = res.getString(R.string.mup_user_profile_title);
    }

    @Override
    @CallSuper
    public void unbind() {

    }
}
