/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem attaches the view at
 * the given position to the container and returns that same view as the page key. isViewFromObject
 * then matches pages by identity, and destroyItem detaches the view again.
 */
package com.velroto.ihd.iccnu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One page per view of mListViews (banner images).
 */
public class Bee_PageAdapter extends PagerAdapter {

	/**
	 * The caller's list is stored by reference, so the page count follows its current size
	 * whenever the pager asks.
	 */
	public ArrayList<View> mListViews;

	public Bee_PageAdapter(ArrayList<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
