/*
 * Supplies strings to services by resource id, looked up through LocaleUtils.getLocalizedString.
 */
package com.pelvinex.android.vdca.digitalissuance.base;

import android.content.Context;

import com.pelvinex.android.common.utils.LocaleUtils;

import javax.inject.Inject;

public class ResourceProvider {
    private Context mContext;

    @Inject
    public ResourceProvider(Context context) {
        mContext = context;
    }

    public String getString(int resourceId) {
        return LocaleUtils.getLocalizedString(resourceId);
    }
}
