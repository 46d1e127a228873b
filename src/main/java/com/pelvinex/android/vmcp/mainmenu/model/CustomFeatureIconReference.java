/*
 * Maps eight fixed reference codes to drawable resource ids, so a code string received elsewhere
 * can be turned into an icon to draw. Each constant stores its code and drawable id when the enum
 * is initialised. getIconReferenceByName scans the constants in declaration order and returns the
 * first one whose code matches.
 */
package com.pelvinex.android.vmcp.mainmenu.model;

import com.pelvinex.android.common.R;

public enum CustomFeatureIconReference {

    IC_CUSTOM_FEATURE_ICON_REFERENCE_1("ic_customfeatureiconreferenceid_1",  R.drawable.ic_customfeatureiconreferenceid_1),
    IC_CUSTOM_FEATURE_ICON_REFERENCE_2("ic_customfeatureiconreferenceid_2",  R.drawable.ic_customfeatureiconreferenceid_2),
    IC_CUSTOM_FEATURE_ICON_REFERENCE_3("ic_customfeatureiconreferenceid_3",  R.drawable.ic_customfeatureiconreferenceid_3),
    IC_CUSTOM_FEATURE_ICON_REFERENCE_4("ic_customfeatureiconreferenceid_4",  R.drawable.ic_customfeatureiconreferenceid_4),
    IC_CUSTOM_FEATURE_ICON_REFERENCE_5("ic_customfeatureiconreferenceid_5",  R.drawable.ic_customfeatureiconreferenceid_5),
    IC_CUSTOM_FEATURE_ICON_REFERENCE_6("ic_customfeatureiconreferenceid_6",  R.drawable.ic_customfeatureiconreferenceid_6),
    IC_CUSTOM_FEATURE_ICON_REFERENCE_7("ic_customfeatureiconreferenceid_7",  R.drawable.ic_customfeatureiconreferenceid_7),
    IC_CUSTOM_FEATURE_ICON_REFERENCE_8("ic_customfeatureiconreferenceid_8",  R.drawable.ic_customfeatureiconreferenceid_8);

    private int resId;
    private String iconReferenceName;

    CustomFeatureIconReference(String iconReferenceName, int resId){
        this.iconReferenceName = iconReferenceName;
        this.resId = resId;
    }

    public final String getReferenceCode() {
        return this.iconReferenceName;
    }

    public final int getResId() {
        return this.resId;
    }

    /**
     * Matches ignoring case, so "IC_CUSTOMFEATUREICONREFERENCEID_3" finds
     * IC_CUSTOM_FEATURE_ICON_REFERENCE_3. Returns null when nothing matches, including for a null
     * name, because equalsIgnoreCase returns false for a null argument. Callers must check for
     * null before calling getResId.
     */
    public static CustomFeatureIconReference getIconReferenceByName(String iconReferenceName){
        CustomFeatureIconReference iconRef = null;

        for (CustomFeatureIconReference icRef : CustomFeatureIconReference.values()) {
            if (icRef.getReferenceCode().equalsIgnoreCase(iconReferenceName)) {
                iconRef = icRef;
                break;
            }
        }

        return iconRef;
    }

}
