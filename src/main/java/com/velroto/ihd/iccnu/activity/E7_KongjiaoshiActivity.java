/*
 * Shows a list for one of seven menu tabs as generated HTML inside a WebView that sits as the
 * header of a pull-to-refresh XListView. onCreate builds the screen, fetches index 0 through the
 * shared KongjiaoshiModel and registers for its responses. Each response lands in
 * OnMessageResponse, which fills an asset HTML template from dataModel.newsArrayList and loads it
 * into the WebView. Tapping a tab in the left sliding menu fetches that index and highlights the
 * tab. Pull-to-refresh fetches again with the index kept in the static typeid.
 */
package com.velroto.ihd.iccnu.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.FileUtils;
import com.BeeFramework.model.BusinessResponse;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.adapter.KongjiaoshiAdapter;
import com.velroto.ihd.iccnu.fragment.E7_KongjiaoshiMenuFragment;
import com.velroto.ihd.iccnu.model.KongjiaoshiModel;
import com.velroto.ihd.iccnu.myview.MytextView;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.slidingmenu.lib.SlidingMenu;

import org.json.JSONException;
import org.json.JSONObject;

public class E7_KongjiaoshiActivity extends FragmentActivity implements
		BusinessResponse, XListView.IXListViewListener, View.OnClickListener {

	private KongjiaoshiAdapter listAdapter;
	private XListView kongjiaoshi;
	public E7_KongjiaoshiMenuFragment menuFragment;
	private WebView newsinfo;
	private View headView;

	/**
	 * Index last passed to onSelect, so onRefresh fetches again for the tab currently shown.
	 */
	private static int typeid;
	/**
	 * Static so the static onSelect can reach it; onSelect needs onCreate to have assigned it
	 * first, or it dereferences null.
	 */
	private static KongjiaoshiModel dataModel;

	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.kongjiaoshi);

		ImageView topview_back = (ImageView) findViewById(R.id.topview_back);
		topview_back.setOnClickListener(this);
		ImageView topview_index = (ImageView) findViewById(R.id.topview_index);
		topview_index.setOnClickListener(this);

		MytextView title = (MytextView) findViewById(R.id.topview_title);
		title.setText("空教室");

		kongjiaoshi = (XListView) findViewById(R.id.kongjiaoshi);

		// The header's WebView carries the whole rendered list, and the adapter is null, so the
		// list view itself has no rows of its own.
		headView = LayoutInflater.from(this).inflate(R.layout.zhengshu_cell,
				null);
		newsinfo = (WebView) headView.findViewById(R.id.zhengshu_cell);

		initWebView();

		kongjiaoshi.addHeaderView(headView);

		// Only pull-to-refresh is offered, which matches the empty onLoadMore.
		kongjiaoshi.setPullLoadEnable(false);
		kongjiaoshi.setRefreshTime();
		// The id 1 comes back to onRefresh and onLoadMore, which ignore it.
		kongjiaoshi.setXListViewListener(this, 1);
		kongjiaoshi.setAdapter(null);

		dataModel = new KongjiaoshiModel(this);
		// Index 0 lines up with tab01, but setTabBg is not called here, so no tab has the
		// highlight colour until one is tapped.
		onSelect(0);

		dataModel.addResponseListener(this);

		initSlidingMenu();
	}

	SlidingMenu slidingMenu;
	LinearLayout[] tabs;
	TextView[] tvs;

	/**
	 * Builds the left menu that slides over the content, then pairs tab0N and tv0N with array
	 * index N-1, so tab position and fetch index match.
	 */
	private void initSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset2);
		slidingMenu.setBehindScrollScale(1.0f);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(1.0f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.menu2demo);

		LinearLayout tab01 = (LinearLayout) slidingMenu.findViewById(R.id.tab01);
		LinearLayout tab02 = (LinearLayout) slidingMenu.findViewById(R.id.tab02);
		LinearLayout tab03 = (LinearLayout) slidingMenu.findViewById(R.id.tab03);
		LinearLayout tab04 = (LinearLayout) slidingMenu.findViewById(R.id.tab04);
		LinearLayout tab05 = (LinearLayout) slidingMenu.findViewById(R.id.tab05);
		LinearLayout tab06 = (LinearLayout) slidingMenu.findViewById(R.id.tab06);
		LinearLayout tab07 = (LinearLayout) slidingMenu.findViewById(R.id.tab07);
		tabs = new LinearLayout[]{tab01, tab02, tab03, tab04, tab05, tab06, tab07};

		TextView tv01 = (TextView) slidingMenu.findViewById(R.id.tv01);
		TextView tv02 = (TextView) slidingMenu.findViewById(R.id.tv02);
		TextView tv03 = (TextView) slidingMenu.findViewById(R.id.tv03);
		TextView tv04 = (TextView) slidingMenu.findViewById(R.id.tv04);
		TextView tv05 = (TextView) slidingMenu.findViewById(R.id.tv05);
		TextView tv06 = (TextView) slidingMenu.findViewById(R.id.tv06);
		TextView tv07 = (TextView) slidingMenu.findViewById(R.id.tv07);

		tvs = new TextView[]{tv01, tv02, tv03, tv04, tv05, tv06, tv07};

		for (int i = 0; i < tabs.length; i++) {
			// A final copy of the loop index for the anonymous listener to capture; tapping tab03,
			// for example, calls onSelect(2) and setTabBg(2).
			final int finalI = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mLog.e("你选择了星期"+ (finalI +1));

					onSelect(finalI);
					setTabBg(finalI);
				}
			});
		}
	}

	/**
	 * The tab at the selected index gets the solid colour and every other tab gets the border
	 * drawable; an index outside 0 to 6 leaves all seven with the border.
	 */
	private void setTabBg(int selected) {
		for (int i = 0; i < tabs.length; i++) {
			if(i == selected) {
				tabs[i].setBackgroundColor(0xFF4EC6DE);
			}else {
				tabs[i].setBackgroundResource(R.drawable.bottomborder);
			}
		}
	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * Returning true stops the WebView from following link taps, so the generated page stays
		 * on screen.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}

	}

	private void initWebView() {
		WebSettings settings = newsinfo.getSettings();

		settings.setJavaScriptEnabled(true);

		// Wide viewport plus overview mode makes the page zoom out to fit the view's width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		newsinfo.setHorizontalScrollBarEnabled(false);

		// The transparent background lets the layout behind show through.
		newsinfo.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
	}

	/**
	 * Runs when the model delivers a response, and reads the rows from dataModel rather than from
	 * jo. It stops the refresh spinner, fills the template, and loads the result with the assets
	 * folder as the base.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		mLog.e("空教室：响应值=" + jo.toString());
		kongjiaoshi.stopRefresh();

		// Swaps every occurrence of the two font placeholders in the template for the font name
		// and the font file name.
		String html = FileUtils
				.readAssest(this, "infolist2.html")
				.replace("@fontName0", "FZBIAOYSK")
				.replace("@fontPath0", "FZBIAOYSK.TTF");
		String listcontent = "";
		// Builds one li per entry, with its three fields HTML-encoded through String.valueOf, so a
		// null field shows as "null". An empty list replaces the placeholder with nothing.
		for (int i = 0; i < dataModel.newsArrayList.size(); i++) {
			listcontent = listcontent
					+ "<li><aa class=\"b_r5\"><h3><p><b>"
					+ TextUtils.htmlEncode(String.valueOf(dataModel.newsArrayList.get(i).jieshu))
					+ "</b><span class=\"color_888\">"
					+ TextUtils.htmlEncode(String.valueOf(dataModel.newsArrayList.get(i).shijian))
					+ "</span></p></h3><dl class=\"clearfix\"><dd class=\"dd_left2\">"
					+ TextUtils.htmlEncode(String.valueOf(dataModel.newsArrayList.get(i).neirong))
					+ "</dd></dl></aa></li>";

		}

		mLog.e("空教室：显示值=" + listcontent);

		html = html.replace("@listcontent", listcontent);
		// With the assets folder as the base URL, relative references in the template, such as the
		// font file, resolve against the app's bundled assets.
		String baseurl = "file:///android_asset/";
		newsinfo.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8", null);

		newsinfo.getSettings().setJavaScriptEnabled(true);

		// Each response sets up a new client after the load call, which then handles link taps.
		newsinfo.setWebViewClient(new MyWebViewClient());

	}

	/**
	 * The back and home buttons both just close this screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topview_back:
			finish();
			break;

		case R.id.topview_index:
			finish();

			break;

		default:
			break;
		}
	}

	/**
	 * Records the index for later refreshes before starting the fetch.
	 */
	public static void onSelect(int i) {
		typeid = i;
		dataModel.fetchkong(i);
	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	public void onRefresh(int id) {
		// Uses the stored typeid, so a refresh repeats the last tab's query instead of going back
		// to index 0.
		dataModel.fetchkong(typeid);
	}
}
