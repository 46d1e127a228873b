/*
 * Fills LanguageChooserActivity's title string from resources; it holds no views or listeners.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class LanguageChooserActivity_ViewBinding implements Unbinder {
    @Deprecated
    public LanguageChooserActivity_ViewBinding(LanguageChooserActivity target, View source){
        this(target, source.getContext());
    }

    public LanguageChooserActivity_ViewBinding(LanguageChooserActivity target, Context context){
        Resources res = context.getResources();
        target.strSetLanguage = res.getString(R.string.set_language);
    }

    /**
     * Nothing was attached to any view, so there is nothing to release here.
     */
    @Override
    public void unbind() {

    }

}
