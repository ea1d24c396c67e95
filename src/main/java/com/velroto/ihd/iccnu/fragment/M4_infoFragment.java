/*
 * Shows two child fragments, personal info and message center, in a ViewPager, with two text tabs
 * above it. Clicking a tab and swiping the pager both go through setTabBackground. That method
 * colours the active tab with the "selected" colour and white text, and turns the other tab white
 * with black text.
 */
package com.velroto.ihd.iccnu.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.adapter.XFragmentPagerAdapter;
import com.velroto.ihd.iccnu.myview.MytextView;
import com.velroto.ihd.iccnu.tool.mLog;

import java.util.ArrayList;

public class M4_infoFragment extends Fragment {
	View mainView;
	Context context = getActivity();
	/**
	 * Static, so it holds the pager from the most recently created view of any instance.
	 */
	public static ViewPager viewpager;
	private XFragmentPagerAdapter adapter;
	private ArrayList<Fragment> datas;
	 /**
	  * Both page fragments are created along with this fragment and reused each time the view is
	  * built.
	  */
	 D1_MyInfoFragment fragment01 = new D1_MyInfoFragment();
	 D2_MsgCenterFragment_new fragment02 = new D2_MsgCenterFragment_new();
	MytextView personInfo_Tv,msgCenter_Tv;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// With a null parent, the layout's root layout parameters are not applied by the inflater.
		mainView = inflater.inflate(R.layout.m4_info, null);
		initViewPager();
		initTab();
		return mainView;
	}

	@Override
	public void onResume() {

		super.onResume();

	}
	/**
	 * 功能：初始化滑动器
	 */
	private void initViewPager() {
		viewpager = (ViewPager) mainView.findViewById(R.id.index_viewPager);
		// Uses the child manager so the page fragments belong to this fragment, not to the
		// activity.
		FragmentManager fm = getChildFragmentManager();
		adapter = new XFragmentPagerAdapter(fm, null);
		datas = new ArrayList<Fragment>();
		datas.add(fragment01);
		datas.add(fragment02);
		adapter.setDatas(datas);
		adapter.notifyDataSetChanged();
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(0);
		// With two pages this limit is 1, so the page that is not shown is kept alive rather than
		// recreated.
		viewpager.setOffscreenPageLimit(datas.size() - 1);
		
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int pageIndex) {
				// Keeps the tab colours in step when the user swipes instead of tapping a tab.
				setTabBackground(pageIndex);
			}
		});
		
		
	}
	/**
	 * 功能：初始化Tab
	 */
	private void initTab() {
		personInfo_Tv=(MytextView)mainView.findViewById(R.id.personInfo_Tv);
		msgCenter_Tv=(MytextView)mainView.findViewById(R.id.msgCenter_Tv);
		personInfo_Tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tab colour is set before the page switch, and onPageSelected then sets the
				// same index again.
				setTabBackground(0);
				viewpager.setCurrentItem(0);				
			}
		});
		msgCenter_Tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTabBackground(1);
				viewpager.setCurrentItem(1);
			}
		});
	
	}
	private void setTabBackground(int index){
		mLog.e("当前的Tab:"+index);
		// Only 0 and 1 are handled; any other index leaves both tabs unchanged.
		switch(index){
		case 0:
			personInfo_Tv.setTextColor(Color.WHITE);
			personInfo_Tv.setBackgroundColor(getResources().getColor(R.color.selected));
			msgCenter_Tv.setTextColor(Color.BLACK);
			msgCenter_Tv.setBackgroundColor(Color.WHITE);
			break;
		case 1:
			personInfo_Tv.setTextColor(Color.BLACK);
			personInfo_Tv.setBackgroundColor(Color.WHITE);
			msgCenter_Tv.setTextColor(Color.WHITE);
			msgCenter_Tv.setBackgroundColor(getResources().getColor(R.color.selected));
			break;
		}
	}
	
	
}
