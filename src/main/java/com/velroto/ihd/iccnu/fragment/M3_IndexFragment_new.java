/*
 * Builds the home news list with a plain ListView inside an AbPullToRefreshView. initListView
 * creates the HomeModel once, registers this fragment for its replies and binds the adapter.
 * initPullToRefresh maps a header pull to fetchnews and a footer pull to fetchnewsmore. A reply
 * for HOME_NEW updates the list through setContent and then ends both pull animations. The banner
 * methods size a pager found in the layout and fill it with image pages; no timer advances them
 * here.
 */
package com.velroto.ihd.iccnu.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.BeeFramework.model.BusinessResponse;
import com.ab.view.pullview.AbPullToRefreshView;
import com.velroto.ihd.iccnu.ICCNUAPP;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.adapter.Bee_PageAdapter;
import com.velroto.ihd.iccnu.adapter.IndexnewAdapter;
import com.velroto.ihd.iccnu.model.HomeModel;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;
import com.external.viewpagerindicator.PageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * **************首页************* 
 * */
public class M3_IndexFragment_new extends Fragment implements BusinessResponse{
	// 用于首页通知
	private IndexnewAdapter listAdapter;
	/**
	 * Created only on the first initListView for this fragment instance; it is reused if the view
	 * is rebuilt.
	 */
	private HomeModel dataModel;

	private ListView mListView;
	// 用于首页的广告
	private PageIndicator mIndicator;
	private ViewPager bannerViewPager;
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
	private View mTouchTarget;
	private GestureDetector mgesture;
	private int currentItem = 0;
	private boolean isSetAdapter = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mHandler = new Handler();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		mainView = inflater.inflate(R.layout.index_new, container, false);

		// The list and model must exist before the pull listeners are attached, because those
		// listeners call dataModel.
		initListView();
		initPullToRefresh();
		return mainView;
	}
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private void initPullToRefresh(){
		mAbPullToRefreshView = (AbPullToRefreshView)mainView.findViewById(R.id.mPullRefreshView);
		//设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener(){

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				refreshTask();
			}
		
		});

		mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener(){
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				loadMoreTask();
			}
		
		});
		// Both the header and the footer use the same circular progress drawable.
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
	}

	public void refreshTask(){
			// Reloads the first page; the result comes back through OnMessageResponse, which ends
			// the header animation.
			dataModel.fetchnews();
	}
	
	public void loadMoreTask(){
		// Asks the model for the next page; the footer animation stops when OnMessageResponse gets
		// the reply.
		dataModel.fetchnewsmore();
	}

	private void initListView(){
		mListView = (ListView)mainView.findViewById(R.id.index_news_list);
		// The first fetch starts here, before initPullToRefresh has run.
		if (dataModel == null) {
			dataModel = new HomeModel(getActivity());
			dataModel.fetchnews();
		}
		// Registration is what routes replies to OnMessageResponse; onDestroy undoes it.
		dataModel.addResponseListener(this);
		listAdapter = new IndexnewAdapter(getActivity(), dataModel);
		mListView.setAdapter(listAdapter);
	}

	/**
	 * 功能：初始化首页顶部广告栏
	 */
	private void initBanner() {

		// The banner is looked up in the already inflated index_new layout, so mainView must be
		// set before this runs.
		bannerView = (FrameLayout) mainView.findViewById(R.id.index_banner);
		bannerViewPager = (ViewPager) bannerView.findViewById(R.id.banner_viewpager);
		// 参数设置
		ViewGroup.LayoutParams params1 = bannerViewPager.getLayoutParams();
		params1.width = getDisplayMetricsWidth();
		// Same 480:180 ratio as the width, for example 1080 wide gives 405 high.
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

            // A drag that starts from idle sets mTouchTarget to the pager; settling or idle after
            // that clears it.
            public void onPageScrollStateChanged(int state) {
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

		// When the preference is false, the banner view stays as laid out but gets no pages.
		if(showBanner){
			addBannerView();
		}

	}


	/**
	 * Returns the shorter screen side, so for example a 1920×1080 display gives 1080.
	 */
	public int getDisplayMetricsWidth() {
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		return Math.min(screenWidth, screenHeight);
	}

	/**
	 * 功能：动态添加首页广告
	 */
	public void addBannerView() {
		// Emptied first so a second call does not add the four pages twice.
		bannerListView.clear();
		String[] blist = { "http://app.example/Public/images/banner01.jpg",
				"http://app.example/Public/images/banner02.jpg",
				"http://app.example/Public/images/banner03.jpg",
				"http://app.example/Public/images/banner04.jpg"
		};

		for (int i = 0; i < blist.length; i++) {
			ImageView viewOne = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.index_banner_cell, null);
			// Reads "imageType" (default "mind") and "netType" (default "wifi") from the
			// "userInfo" preferences for each image.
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

		// The indicator is updated after the page list is complete.
		mIndicator.notifyDataSetChanged();
		mIndicator.setCurrentItem(0);

		bannerPageAdapter.mListViews = bannerListView;
		// Setting the adapter again makes the pager pick up the rebuilt page list.
		bannerViewPager.setAdapter(bannerPageAdapter);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only replies whose URL ends with HOME_NEW are handled; the full JSON is logged first.
		if (url.endsWith(ApiInterface.HOME_NEW)) {
			mLog.e("OnMessageResponse："+jo.toString());
			setContent();
			// Ends the pull-down and pull-up animations once the list has been updated.
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();

		}
	}

	public void setContent() {
		// initListView always creates the adapter, so the else branch normally runs. A new adapter
		// is made only if none exists and the model holds news.
		if (listAdapter == null) {
			if (dataModel.newsArrayList.size() != 0) {
				listAdapter = new IndexnewAdapter(getActivity(), dataModel);
				mListView.setAdapter(listAdapter);
			}
		} else {
			listAdapter.dataList = dataModel.newsArrayList;
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the listener stops replies from reaching a destroyed fragment.
		dataModel.removeResponseListener(this);
	}
}
