package com.velroto.ihd.iccnu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.adapter.XFragmentPagerAdapter;
import com.velroto.ihd.iccnu.fragment.B1_1_detailsFragment;
import com.velroto.ihd.iccnu.fragment.B1_2_pinglunFragment;

import java.util.ArrayList;

/**
 * 新闻详情：page 0 the story, page 1 its comments. Started with the int extra "newid".
 */
public class B1_newsActivity extends FragmentActivity {

	// The comment page sends this with its requests, so it is set before the pages are made.
	public static String news_id;
	// Both pages turn to each other through it.
	public static ViewPager viewpager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		news_id = "" + getIntent().getIntExtra("newid", 0);
		setContentView(R.layout.b1_news);

		ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(new B1_1_detailsFragment());
		list.add(new B1_2_pinglunFragment());

		viewpager = (ViewPager) findViewById(R.id.b1_viewpager);
		viewpager.setAdapter(new XFragmentPagerAdapter(getSupportFragmentManager(), list));
		viewpager.setCurrentItem(0);
	}
}
