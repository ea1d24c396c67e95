/*
 * Builds the phonebook landing screen: a swipeable banner of four remote images plus eight image
 * tiles. onCreate sets up the shared image loader, then inflates the layout, then builds the
 * banner through initBanner and addBannerView, then wires the tiles in initContent. Each tile
 * click starts E6_HuangyeDetaiActivity with an int extra "leixing" from 0 to 7, and that number
 * selects the category there. onClick passes every click to CommonActivity first so the top bar
 * buttons keep working. The pager's scroll listener records whether the banner is being dragged in
 * mTouchTarget.
 */
package com.velroto.ihd.iccnu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velroto.ihd.iccnu.ICCNUAPP;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.adapter.Bee_PageAdapter;
import com.velroto.ihd.iccnu.myview.MytextView;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListViewCart;
import com.external.viewpagerindicator.PageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class E6_HuangyeActivity extends CommonActivity  implements
		XListViewCart.IXListViewListenerCart,
		XListView.IXListViewListener  {

	/**
	 * Process-wide singleton; init below must run before any displayImage call in addBannerView.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context mcontext;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Points at the banner pager while the user drags it and is null otherwise. The scroll-state
	 * listener in initBanner keeps it updated.
	 */
	private View mTouchTarget; // 触摸到的目标
	private FrameLayout bannerView;
	private XListView mListView;

	private ViewPager bannerViewPager;
	private PageIndicator mIndicator;
	private ArrayList<View> bannerListView;
	private Bee_PageAdapter bannerPageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler();
		

		
		
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// The layout must be set before the findViewById calls below and in initBanner and
		// initContent, or they would return null.
		setContentView(R.layout.huangye);
		
		
		ImageView topview_back = (ImageView) findViewById(R.id.topview_back);
		topview_back.setOnClickListener(this);
		
		ImageView topview_index = (ImageView) findViewById(R.id.topview_index);
		topview_index.setOnClickListener(this);
		

		MytextView topview_title = (MytextView) findViewById(R.id.topview_title);
		mcontext=this;
	
		topview_title.setText("黄页查询");
		// initBanner also fills the pager through addBannerView, so the indicator and adapter
		// exist before the images are attached.
		initBanner();

		initContent();

	}
	/**
	 * Each tile only registers this activity as its listener. Routing happens by view id in
	 * onClick.
	 */
	private void initContent(){
		ImageView xueyuan=(ImageView)  findViewById(R.id.xueyuan);
		xueyuan.setOnClickListener(this);
		ImageView kuaidi=(ImageView)  findViewById(R.id.kuaidi);
		kuaidi.setOnClickListener(this);
		ImageView shequ=(ImageView)  findViewById(R.id.shequ);
		shequ.setOnClickListener(this);
		ImageView gongzhong=(ImageView)  findViewById(R.id.gongzhong);
		gongzhong.setOnClickListener(this);
		ImageView dating=(ImageView)  findViewById(R.id.dating);
		dating.setOnClickListener(this);
		ImageView bumen=(ImageView)  findViewById(R.id.bumen);
		bumen.setOnClickListener(this);
		ImageView fudaoyuan=(ImageView)  findViewById(R.id.fudaoyuan);
		fudaoyuan.setOnClickListener(this);
		ImageView banzhuren=(ImageView)  findViewById(R.id.banzhuren);
		banzhuren.setOnClickListener(this);
	}

	private void initBanner() {
		bannerView = (FrameLayout) findViewById(R.id.index_banner);
		bannerViewPager = (ViewPager) bannerView
				.findViewById(R.id.banner_viewpager);
		// The pager is sized to the shorter screen side and kept at a 480:180 ratio.
		ViewGroup.LayoutParams params1 = bannerViewPager.getLayoutParams();
		params1.width = this.getDisplayMetricsWidth();
		// Worked example: a width of 720 gives 720 / 480 * 180 = 270 pixels high, and a width of
		// 1080 gives 405.
		params1.height = (int) (params1.width * 1.0d / 480 * 180d);
		bannerViewPager.setLayoutParams(params1);

		bannerListView = new ArrayList<View>();
		// The adapter starts with the empty list; addBannerView fills it and then resets the
		// adapter.
		bannerPageAdapter = new Bee_PageAdapter(bannerListView);
		bannerViewPager.setAdapter(bannerPageAdapter);
		bannerViewPager.setCurrentItem(0);
		bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int mPreviousState = 0;

			// Tracks transitions between scroll states. Going from idle to dragging marks the
			// pager as the touch target. From any other state, reaching idle or settling clears
			// it. Trace: idle then dragging sets it, dragging then settling clears it, and
			// settling then idle keeps it null.
			public void onPageScrollStateChanged(int state) {

				if (mPreviousState == ViewPager.SCROLL_STATE_IDLE) {
					if (state == ViewPager.SCROLL_STATE_DRAGGING) {
						mTouchTarget = bannerViewPager;
					}
				} else if (state == ViewPager.SCROLL_STATE_IDLE
						|| state == ViewPager.SCROLL_STATE_SETTLING) {
					mTouchTarget = null;
				}

				// The previous state must be recorded last so the next call compares against this
				// transition's state.
				mPreviousState = state;
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			public void onPageSelected(int position) {

			}
		});
		mIndicator = (PageIndicator) bannerView.findViewById(R.id.indicator);
		// The indicator is bound before pages exist; the notifyDataSetChanged call in
		// addBannerView refreshes it once the four views are added.
		mIndicator.setViewPager(bannerViewPager);

		this.addBannerView();
	}

	public void addBannerView() {
		// Clearing first means a repeat call rebuilds the four banners instead of appending
		// duplicates.
		bannerListView.clear();
			String []blist={"http://api.service.example/Public/images/banner01.jpg","http://api.service.example/Public/images/banner02.jpg","http://api.service.example/Public/images/banner03.jpg","http://api.service.example/Public/images/banner04.jpg"};
			for (int i = 0; i < blist.length; i++) {
			ImageView viewOne = (ImageView) LayoutInflater.from(this).inflate(
					R.layout.index_banner_cell, null);
			// Preferences are read on every pass: imageType defaults to "mind" and netType to
			// "wifi". All four branches make the same displayImage call with ICCNUAPP.options, so
			// these values do not change what is loaded.
			shared = getSharedPreferences("userInfo", MODE_PRIVATE);
			editor = shared.edit();
			String imageType = shared.getString("imageType", "mind");
			if (imageType.equals("high")) {
				imageLoader.displayImage(blist[i].toString(), viewOne,
						ICCNUAPP.options);
			} else if (imageType.equals("low")) {
				imageLoader.displayImage(blist[i].toString(), viewOne,
						ICCNUAPP.options);
			} else {
				String nettype = shared.getString("netType", "wifi");
				if (nettype.equals("wifi")) {
					imageLoader.displayImage(blist[i].toString(), viewOne,
							ICCNUAPP.options);
				} else {
					imageLoader.displayImage(blist[i].toString(), viewOne,
							ICCNUAPP.options);
				}

			}

			bannerListView.add(viewOne);
			viewOne.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		// The indicator is reset to the first page to match setCurrentItem(0) above.
		mIndicator.notifyDataSetChanged();
		mIndicator.setCurrentItem(0);
		// Setting the adapter again makes the pager rebuild its pages from the now-filled list.
		bannerPageAdapter.mListViews = bannerListView;
		bannerViewPager.setAdapter(bannerPageAdapter);
	}
	/**
	 * The switch maps tiles to leixing values 0 to 7 in this order: xueyuan, kuaidi, shequ,
	 * gongzhong, dating, bumen, fudaoyuan, banzhuren. The detail screen uses each value as an
	 * index into its label array, so the order must match that array.
	 */
	public void onClick(View v) {
		super.onClick(v);
		Intent it;
		switch (v.getId()) {
		case R.id.xueyuan:
			 it=new Intent(E6_HuangyeActivity.this,E6_HuangyeDetaiActivity.class);//学院
			 it.putExtra("leixing", 0);
			startActivity(it);
			break;
		case R.id.kuaidi:
			 it=new Intent(E6_HuangyeActivity.this,E6_HuangyeDetaiActivity.class);//快递
			 it.putExtra("leixing", 1);
			startActivity(it);
			break;		
		case R.id.shequ:
			 it=new Intent(E6_HuangyeActivity.this,E6_HuangyeDetaiActivity.class);//社区
			 it.putExtra("leixing", 2);
			startActivity(it);
			break;
		case R.id.gongzhong:
			 it=new Intent(E6_HuangyeActivity.this,E6_HuangyeDetaiActivity.class);//公众
			 it.putExtra("leixing", 3);
			startActivity(it);
			break;
		case R.id.dating:
			 it=new Intent(E6_HuangyeActivity.this,E6_HuangyeDetaiActivity.class);//大厅
			 it.putExtra("leixing", 4);
			startActivity(it);
			break;
		case R.id.bumen:
			 it=new Intent(E6_HuangyeActivity.this,E6_HuangyeDetaiActivity.class);//部门
			 it.putExtra("leixing", 5);
			startActivity(it);
			break;
		case R.id.fudaoyuan:
			 it=new Intent(E6_HuangyeActivity.this,E6_HuangyeDetaiActivity.class);//辅导员
			 it.putExtra("leixing", 6);
			startActivity(it);
			break;	
		case R.id.banzhuren:
			 it=new Intent(E6_HuangyeActivity.this,E6_HuangyeDetaiActivity.class);//班主任
			 it.putExtra("leixing", 7);
			startActivity(it);
			break;	  
		default:
			break;
		}
	}
	/**
	 * Returns the shorter screen side so the banner is not stretched in landscape. For example,
	 * 1920 by 1080 returns 1080.
	 */
	public int getDisplayMetricsWidth() {
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		int height = this.getWindowManager().getDefaultDisplay().getHeight();
		return Math.min(width, height);

	}
	/**
	 * Required by the two list listener interfaces the class implements; both bodies do nothing.
	 */
	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {
		
	}


}
