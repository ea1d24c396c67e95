/*
 * Adds nothing to ViewPager; with only the attribute-set constructor it can be created by layout
 * inflation only.
 */
package com.velroto.ihd.iccnu.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the home banner.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
