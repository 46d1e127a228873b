/*
 * Locates two child views of a Toolbar: the navigation button and the title text view. The
 * navigation button is found by briefly giving it a content description and searching the toolbar
 * for views with that description. The title view is found by matching the current title against
 * the toolbar's id-less TextView children. Both methods return null when nothing matches.
 */
package com.pelvinex.android.common.utils;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class ToolbarNavigationUtil {

    public static View getToolbarNavigationIcon(Toolbar toolbar){
        // A placeholder description is set only when none exists and is cleared afterwards, so an
        // existing description is left as it was.
        boolean hadContentDescription = !TextUtils.isEmpty(toolbar.getNavigationContentDescription());
        String contentDescription = !hadContentDescription ? " navigationIcon " : toolbar.getNavigationContentDescription().toString();
        toolbar.setNavigationContentDescription(contentDescription);
        final ArrayList<View> potentialViews = new ArrayList<>();
        // The first view returned by the content-description search is taken as the navigation
        // view.
        toolbar.findViewsWithText(potentialViews, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View navIcon = null;
        if(potentialViews.size() > 0){
            navIcon = potentialViews.get(0);
        }
        //Restore nav bar content description
        if(!hadContentDescription)
            toolbar.setNavigationContentDescription(null);
        return navIcon;
    }

    public static TextView getToolbarTitleView(AppCompatActivity appCompatActivity, Toolbar toolbar) {
        TextView titleTextView = null;

        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        CharSequence title = null;
        if (actionBar != null) {
            title = actionBar.getTitle();
        }
        // The action bar title wins; the toolbar's own title is the fallback when the activity has
        // no action bar or its title is empty.
        if (TextUtils.isEmpty(title)) {
            title = toolbar.getTitle();
        }

        if (!TextUtils.isEmpty(title)) {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                final View child = toolbar.getChildAt(i);
                if (child!=null && child instanceof TextView) {
                    TextView tv = (TextView) child;
                    CharSequence text = tv.getText();
                    if (!TextUtils.isEmpty(text)) {
                        // Requiring View.NO_ID skips any TextView that has an id, leaving only
                        // id-less children whose text equals the title.
                        if(title.equals(text) && tv.getId() == View.NO_ID) {
                            titleTextView = tv;
                            break;
                        }
                    }
                }
            }
        }
        return titleTextView;
    }
}
