/*
 * A RecyclerView that, once setExpanded(true) is called, measures its height with an AT_MOST limit
 * so large that it takes the full height of its content; otherwise it measures as usual.
 * setExpanded does not request a layout, so the change applies at the next measure pass.
 */
package com.pelvinex.android.vmcp.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ExpandableRecyclerView extends RecyclerView {
    private boolean isExpanded;

    public ExpandableRecyclerView(final Context context) {
        super(context);
    }

    public ExpandableRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(final int widthSpec, final int heightSpec) {
        if (isExpanded()) {
            // Measure with a practically unbounded height so every item is laid out
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(final boolean expanded) {
        isExpanded = expanded;
    }
}
