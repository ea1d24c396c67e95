/*
 * Hands a list of fragments to a FragmentPagerAdapter so that page i is the i-th fragment; the
 * list can be swapped later through setDatas.
 */
package com.velroto.ihd.iccnu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages made of the given fragments; the list may come later through setDatas.
 */
public class XFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> datas;

	public XFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> datas) {
		super(fm);
		this.datas = datas;
	}

	public void setDatas(ArrayList<Fragment> datas) {
		this.datas = datas;
	}

	@Override
	public Fragment getItem(int position) {
		return datas.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives an empty pager instead of failing, so the adapter can be built before
		// its fragments exist.
		return datas == null ? 0 : datas.size();
	}
}
