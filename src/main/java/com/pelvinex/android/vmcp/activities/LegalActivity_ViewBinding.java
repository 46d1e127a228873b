/*
 * Connects LegalActivity to its layout: it looks up the progress bar, tab container and pager in
 * the given root view, failing if any is absent, and loads the screen title string. unbind clears
 * its own reference, so a second call throws.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class LegalActivity_ViewBinding implements Unbinder {

    private LegalActivity target;

    public LegalActivity_ViewBinding(LegalActivity target, View source){
        this.target = target;
        // The quoted text names the field in the error raised when the id is not found or the view
        // has another type.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pbTabLoader, "field 'mProgressBar'", ProgressBar.class);
		target.llTabsContainer = Utils.findRequiredViewAsType(source, R.id.llTabsContainer, "field 'llTabsContainer'",LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpTabsFragment, "field 'viewPager'", ViewPager.class);

        Resources res = source.getContext().getResources();
        target.strLegalScreenTitle = res.getString(R.string.legal_screen_title);
    }

    @Override
    public void unbind() {
        LegalActivity boundTarget = target; target = null;
         if (boundTarget == null){
            throw new IllegalStateException("Bindings already cleared");
         }
    }
}
