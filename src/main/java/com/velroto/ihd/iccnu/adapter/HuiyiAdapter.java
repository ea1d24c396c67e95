/*
 * Shows each meeting notice (HUIYI) as a row whose body is an HTML page in a WebView. getView
 * inflates or reuses a cell and calls bindData. bindData reads the huiyicell.html asset, fills its
 * @-placeholders with skin paths and the row's escaped fields, and loads the result against the
 * asset base URL. Links followed inside that page are caught by MyWebViewClient, which turns the
 * link into a notice id and opens the detail activity.
 */
package com.velroto.ihd.iccnu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.BeeFramework.Utils.FileUtils;
import com.BeeFramework.adapter.BeeBaseAdapter;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.activity.A1_Huiyidetail_activity;
import com.velroto.ihd.iccnu.model.HuiyiModel;
import com.velroto.ihd.iccnu.protocol.HUIYI;
import com.velroto.ihd.iccnu.tool.mLog;

import java.util.ArrayList;
import java.util.List;

public class HuiyiAdapter extends BeeBaseAdapter {

	private Context context;
	private WebView webView;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private List<HUIYI> itemList = null;
	private HuiyiModel dataModel;

	/**
	 * Only this constructor sets dataModel, which getCount reads.
	 */
	public HuiyiAdapter(Context c, HuiyiModel dataModel) {
		super(c, dataModel.newsArrayList);
		this.context = c;
		this.dataModel = dataModel;
	}

	public HuiyiAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		BeeCellHolder holder = new BeeCellHolder();
		return holder;
	}

	@Override
	public int getViewTypeCount() {
		return 1000;
	}

	@Override
	public int getCount() {
		return dataModel.newsArrayList.size();
	}

	@Override
	public View createCellView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.huiyi_cell2, null);
		return view;
	}

	/**
	 * A new cell stores its holder as the tag that the else branch reads back when the view is
	 * recycled; the value bindData returns is ignored.
	 */
	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		BeeCellHolder holder = null;
		if (null == cellView) {
			cellView = createCellView();
			Log.e("Main", "positon:>>>" + position + ">>>绑定数据");
			holder = createCellHolder(cellView);

			if (null != holder) {
				cellView.setTag(holder);
			}
		} else {
			holder = (BeeCellHolder) cellView.getTag();
		}

		if (null != holder) {
			holder.position = position;
		}

		bindData(position, cellView, parent, holder);
		return cellView;
	}

	/**
	 * Uses a one-element subList at position, so position must be below the list size or subList
	 * throws.
	 */
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {// 和绑定很像，映射
		// 截取范围
		itemList = dataList.subList(position, position + 1);
		// 获取控件
		webView = (WebView) cellView.findViewById(R.id.huiyi_cell);
		// 设置属性
		WebSettings wset = webView.getSettings();
		wset.setJavaScriptEnabled(true);
		wset.setUseWideViewPort(true);
		wset.setLoadWithOverviewMode(true);
		wset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setHorizontalScrollBarEnabled(false);
		// 获取下来的文件数据
		String html = FileUtils.readAssest(mContext, "huiyicell.html");
		html = html.replace("@csspath", "index_default.css");

		// 替换下一些换肤
		html = html.replace("@fontName0", "FZBIAOYSK");
		html = html.replace("@fontPath0", "FZBIAOYSK.TTF");

		html = html.replace("@iconPath0", "images/icon_01.png");
		html = html.replace("@iconPath1", "images/icon_02.png");

		// 替换数据
		html = html.replace("@news_tt",
				TextUtils.htmlEncode(itemList.get(0).huiyititle));
		// Text fields are HTML-escaped so characters like < or & show as text instead of breaking
		// the markup; the numeric id needs no escaping.
		html = html.replace("@news_bm",
				TextUtils.htmlEncode(itemList.get(0).bumen));
		html = html.replace("@news_sj",
				TextUtils.htmlEncode(itemList.get(0).shijian));
		html = html.replace("@news_newid", ""
				+ itemList.get(0).huiyiid);
		// An isyd of 0 puts an empty b element at @isyd; any other value removes the placeholder.
		if (itemList.get(0).isyd == 0) {
			Log.e("Main", "" + itemList.get(0).isyd);
			html = html.replace("@isyd", "<b></b>");
		} else {
			html = html.replace("@isyd", "");
		}

		// This base URL lets the template's relative paths, such as index_default.css and
		// images/icon_01.png, load from the assets folder.
		String baseurl = "file:///android_asset/";
		// 加载html内容
		webView.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8",
				null);
		webView.setWebViewClient(new MyWebViewClient());
		return null;
	}

	/**
	 * A page link of 57 resolves against the asset base URL; stripping that prefix leaves 57,
	 * which is sent as the huiyiid extra. A link that does not reduce to an integer makes parseInt
	 * throw NumberFormatException.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 页面跳转 并传过去通知id
			Intent it = new Intent(mContext, A1_Huiyidetail_activity.class);
			it.putExtra("huiyiid",
					Integer.parseInt(url.replace("file:///android_asset/", "")));
			mLog.e("跳转到通知详情：huiyiid="
					+ Integer.parseInt(url
							.replace("file:///android_asset/", "")));
			mContext.startActivity(it);
			// Returning true keeps the WebView from loading the link itself.
			return true;
		}
	}
}
