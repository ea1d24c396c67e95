/*
 * Builds the home screen: a news list that can be pulled down to refresh or up to load more, with
 * an image banner added as a list header when the "showBanner" preference allows it. onCreateView
 * wires the list, creates the HomeModel once and registers this fragment as its response listener.
 * OnMessageResponse handles the model's replies: it stops the list's indicators and rebinds the
 * adapter through setContent. The banner advances itself: a Timer task posts a message every three
 * seconds to a main-thread Handler, which moves the pager. onPause cancels that timer and onResume
 * starts a fresh one.
 */
package com.velroto.ihd.iccnu.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.BeeFramework.model.BusinessResponse;
import com.velroto.ihd.iccnu.ICCNUAPP;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.adapter.Bee_PageAdapter;
import com.velroto.ihd.iccnu.adapter.IndexnewAdapter;
import com.velroto.ihd.iccnu.model.HomeModel;
import com.velroto.ihd.iccnu.myview.MyViewPager;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyXListView;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListViewCart;
import com.external.viewpagerindicator.PageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * **************首页************* 
 * */
public class M3_IndexFragment extends Fragment implements BusinessResponse, XListView.IXListViewListener, XListViewCart.IXListViewListenerCart, MyXListView.IXListViewListener {
	// 用于首页通知
	private IndexnewAdapter listAdapter;
	/**
	 * Kept across view recreation; it is created only the first time onCreateView runs for this
	 * fragment instance.
	 */
	private HomeModel dataModel;

	private MyXListView mListView;
	// 用于首页的广告
	private PageIndicator mIndicator;
	private MyViewPager bannerViewPager;
	private FrameLayout bannerView;
	private ArrayList<View> bannerListView;
	private Bee_PageAdapter bannerPageAdapter;
	private int zuoyou;
	View mainView;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Handler mHandler;

	private static final int menuPadding = 80;
	/**
	 * Holds the banner pager while the user is dragging it and null otherwise; only the
	 * page-change listener writes it here.
	 */
	private View mTouchTarget;
	private GestureDetector mgesture;
	private int currentItem = 0;
	private boolean isSetAdapter = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mHandler = new Handler();
		// The shared loader must be initialised before addBannerView calls displayImage on it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		mainView = inflater.inflate(R.layout.index, container, false);
		this.getResources();

		mListView = ((MyXListView) mainView.findViewById(R.id.index_news_list));
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		// The id 0 is handed back to onRefresh and onLoadMore, which ignore it.
		mListView.setXListViewListener(this, 0);

		// Starts the first news fetch at once; the reply arrives later through OnMessageResponse.
		if (dataModel == null) {
			dataModel = new HomeModel(getActivity());
			dataModel.fetchnews();
		}
		// Without this registration no replies reach OnMessageResponse; onDestroy removes it
		// again.
		dataModel.addResponseListener(this);
		listAdapter = new IndexnewAdapter(getActivity(), dataModel);
		mListView.setAdapter(listAdapter);
		// Must follow the list setup, because the banner is attached to mListView as a header.
		initBanner();
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreateView, so news is
		// fetched again each time the screen returns.
		dataModel.fetchnews(); // 新闻
		// The timer is still null when the banner was hidden, because Refresh never ran, so in
		// that case no rotation starts on resume.
		if (timer != null) {
			timer.cancel();
			Refresh();
		}
	}

	/**
	 * 功能：初始化首页顶部广告栏
	 */
	private void initBanner() {

		bannerView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.index_banner, null);
		bannerViewPager = (MyViewPager) bannerView.findViewById(R.id.banner_viewpager);
		// 参数设置
		ViewGroup.LayoutParams params1 = bannerViewPager.getLayoutParams();
		params1.width = getDisplayMetricsWidth();
		// Keeps a 480:180 aspect ratio; for example, a width of 720 gives (720 / 480) * 180 = 270
		// pixels of height.
		params1.height = (int) ((params1.width * 1.0 / 480) * 180);
		bannerViewPager.setLayoutParams(params1);

		bannerListView = new ArrayList<View>();
		bannerPageAdapter = new Bee_PageAdapter(bannerListView);
		bannerViewPager.setAdapter(bannerPageAdapter);
		bannerViewPager.setCurrentItem(0);

        bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int mPreviousState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            public void onPageScrollStateChanged(int state) {
                // A drag that begins from idle marks the pager as the touch target; a later move
                // to idle or settling clears it again.
                if (mPreviousState == ViewPager.SCROLL_STATE_IDLE) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        mTouchTarget = bannerViewPager;
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                    mTouchTarget = null;
                }
                mPreviousState = state;
            }
        });
		 mIndicator = (PageIndicator) bannerView.findViewById(R.id.indicator);
		 mIndicator.setViewPager(bannerViewPager);
		
		boolean showBanner=PreferencesUtils.getBoolean(getActivity(), "showBanner",true);
		mLog.e("initBanner:showBanner="+showBanner);
		
		// When shown, the order is: add the header, fill the pages, then start the rotation timer.
		if(showBanner){
			bannerView.setVisibility(View.VISIBLE);
			mListView.addHeaderView(bannerView);
			addBannerView();
			Refresh();
		}
		else{

			try{
				// Any exception from removing the header is caught and only logged, so a hidden
				// banner never stops view creation.
				mListView.removeHeaderView(bannerView);
				bannerView.setVisibility(View.GONE);
			}catch(Exception e){
				mLog.e("移除headView异常：e="+e.getMessage());
			}
		}
	}

	/**
	 * Creates a new Handler each call on the calling thread, so page changes run there and the
	 * index count starts again from 0.
	 */
	public void Refresh() {
		final Handler handler = new Handler() {
			int index = 0;

			@Override
			public void handleMessage(Message msg) {
				index++;
				// The index is incremented before use and the first tick has no delay. With 4
				// pages the ticks select pages 1, 2, 3, 0 and so on.
				bannerViewPager.setCurrentItem(index % bannerListView.size());
				mLog.e("当前位置：index="+index);
			}
		};
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				// The TimerTask runs on the timer's thread, so it only posts a message and never
				// touches the view.
				handler.sendMessage(message);

			}
		};
		// A daemon Timer; the field keeps only the newest one, which onPause and onResume cancel.
		timer = new Timer(true);
		timer.schedule(task, 0, 3 * 1000);

	}

	Timer timer;

	@Override
	public void onPause() {
		super.onPause();
		if (timer != null) {
			// A cancelled Timer cannot be rescheduled, so onResume starts a new one.
			timer.cancel();
		}
	}

	public int getDisplayMetricsWidth() {
		// The smaller side is used so the banner is sized by the portrait width even in landscape.
		// For example, 1280×720 gives 720.
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		return Math.min(screenWidth, screenHeight);
	}

	/**
	 * 功能：动态添加首页广告
	 */
	public void addBannerView() {
		// Cleared first so that repeated calls rebuild the pages instead of adding to them.
		bannerListView.clear();
		String[] blist = { "http://app.example/Public/images/banner01.jpg",
				"http://app.example/Public/images/banner02.jpg",
				"http://app.example/Public/images/banner03.jpg",
				 "http://img3.imgtn.bdimg.com/it/u=4279064102,2195642141&fm=21&gp=0.jpg"
		};

		for (int i = 0; i < blist.length; i++) {
			ImageView viewOne = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.index_banner_cell, null);
			// The image settings come from the "userInfo" preferences, with "imageType" defaulting
			// to "mind" and "netType" to "wifi".
			shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();
			String imageType = shared.getString("imageType", "mind");
			if (imageType.equals("high")) {
				imageLoader.displayImage(blist[i], viewOne, ICCNUAPP.options);
			} else if (imageType.equals("low")) {
				imageLoader.displayImage(blist[i], viewOne, ICCNUAPP.options);
			} else {
				String type = shared.getString("netType", "wifi");
				if (type.equals("wifi")) {
					imageLoader.displayImage(blist[i], viewOne, ICCNUAPP.options);
				} else {
					imageLoader.displayImage(blist[i], viewOne, ICCNUAPP.options);
				}
			}
			bannerListView.add(viewOne);

			viewOne.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}

		// The indicator is told to recount only after all pages are in the list.
		mIndicator.notifyDataSetChanged();
		mIndicator.setCurrentItem(0);

		bannerPageAdapter.mListViews = bannerListView;
		// Setting the adapter again makes the pager read the new page count.
		bannerViewPager.setAdapter(bannerPageAdapter);
	}



	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Replies for any other URL are ignored.
		if (url.endsWith(ApiInterface.HOME_NEW)) {
			// Both indicators are stopped because this reply may end either a pull-down refresh or
			// a load-more.
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.setRefreshTime();
			Log.e("Main", "返回值到这里1");
			setContent();
			mListView.setPullLoadEnable(true);
			mListView.setPullRefreshEnable(true);
		
		} 
	}

	public void setContent() {
		// Because onCreateView always creates listAdapter, the else branch is the usual one. The
		// first branch builds an adapter only when there is at least one news item.
		if (listAdapter == null) {
			if (dataModel.newsArrayList.size() != 0) {
				listAdapter = new IndexnewAdapter(getActivity(), dataModel);
				mListView.setAdapter(listAdapter);
			}
		} else {
			// Points the adapter at the model's current list before notifying it, so the list
			// shows what the model now holds.
			listAdapter.dataList = dataModel.newsArrayList;
			listAdapter.notifyDataSetChanged();
		}
	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataModel.removeResponseListener(this);
	}

	@Override
	public void onRefresh(int id) {
		dataModel.fetchnews();
	}

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			dataModel.fetchnewsmore();
		}
	};

	@Override
	public void onLoadMore(int id) {
		// The new thread only posts to mHandler, which was created on the main thread in
		// onCreateView, so fetchnewsmore runs on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						
							dataModel.fetchnewsmore();

					}
				});
			}
		}).start();

	}
}
