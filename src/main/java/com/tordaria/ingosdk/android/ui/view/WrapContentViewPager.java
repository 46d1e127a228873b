/*
 * Sizes the pager from its pages: each measure pass measures every attached child at the given
 * width with unbounded height, then measures the pager at exactly the largest height recorded.
 */
package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height is set to the tallest child measured so far.
 */
public class WrapContentViewPager extends ViewPager
{
	/**
	 * onMeasure only raises this value, so the pager keeps its height when a shorter page replaces
	 * a taller one.
	 */
	public int maxChildHeight = 0;
	
	public WrapContentViewPager(Context context)
	{
		super(context);
	}

	public WrapContentViewPager(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	public WrapContentViewPager(Context context, AttributeSet attributeSet, int flags)
	{
		super(context, attributeSet);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		for (int ii = 0; ii < getChildCount(); ii++)
		{
			View child = getChildAt(ii);
			
			int specificWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			
			child.measure(widthMeasureSpec, specificWidthMeasureSpec);

			int resultingChildHeight = child.getMeasuredHeight();
			
			if (resultingChildHeight > maxChildHeight)
			{
				maxChildHeight = resultingChildHeight;
			}
		}

		int specificHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, specificHeightMeasureSpec);
	}
}
