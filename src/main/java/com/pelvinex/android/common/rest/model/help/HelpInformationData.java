/*
 * Names which help tab to show by an Android string resource id, so the stored value is also the
 * text of the tab's title.
 */
package com.pelvinex.android.common.rest.model.help;

import android.support.annotation.IntDef;

import com.pelvinex.android.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HelpInformationData {

    /**
     * With SOURCE retention this check exists only for lint at build time; at runtime tabTitle is
     * a plain int and the constructor stores any value it is given.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TUTORIALS, USING_APP, CONTACT_US})
    public @interface HelpType {};

    /**
     * Each constant is a generated R.string id, not a small index, so the values resolve to title
     * text through the app's resources.
     */
    public static final int TUTORIALS = R.string.tutorials;
    public static final int USING_APP = R.string.help_tab_using_app;
    public static final int CONTACT_US = R.string.contact_us;

    private
    @HelpType
    int tabTitle;

    public HelpInformationData(@HelpType int tabTitle) {
        this.tabTitle = tabTitle;
    }

    public
    @HelpType
    int getTabTitle(){
        return tabTitle;
    }

}
