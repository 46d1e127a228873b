/*
 * Marker for page indicators: a ViewPager page-change listener adding no members.
 */
package com.pelvinex.android.vmcp.views;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
