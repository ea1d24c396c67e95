/*
 * Renders each news row as a small HTML page. It reads the newscell.html asset, replaces its
 * @-prefixed placeholders with style paths and the item's HTML-escaped fields, and loads the
 * result into the row's WebView with the asset folder as base URL. A title is greyed when its id
 * appears in the comma-separated "yidunew" string kept in the "xinwenyuedu" preferences. Page
 * navigations are caught by the inner WebViewClient, which parses the news id from the URL and
 * opens the news detail activity.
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
import com.velroto.ihd.iccnu.activity.B1_newsActivity;
import com.velroto.ihd.iccnu.model.HomeModel;
import com.velroto.ihd.iccnu.protocol.NEWS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewlistAdapter extends BeeBaseAdapter {

	private WebView webView;
	private List<NEWS> itemList = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private HomeModel dataModel;
	
	public NewlistAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}
	
	public NewlistAdapter(Context c, HomeModel dataModel) {
		super(c, dataModel.newsArrayList);
		this.context = c;
		// getCount reads this model's newsArrayList, while bindData reads the list given to the
		// base class.
		this.dataModel = dataModel;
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
		return  dataModel.newsArrayList.size();
	}

	@Override
	public View createCellView() {
		return LayoutInflater.from(mContext).inflate(
				R.layout.newlist_cell, null);
	}




	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		BeeCellHolder holder = null;
		if (cellView == null) {
			cellView = createCellView();
			Log.e("Main", "positon:>>>"+position+">>>绑定数据");
			holder = createCellHolder(cellView);

			if (holder != null) {
				cellView.setTag(holder);
			}
		} else {
			holder = (BeeCellHolder) cellView.getTag();
		}

		if (holder != null) {
			holder.position = position;

		}

		bindData(position, cellView, parent, holder);
		return cellView;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder holder) {
		// A one-element view of the item at this position, so every field below is read from index
		// 0.
		itemList = dataList.subList(position, position + 1);
		// The preferences are reread on every bind, so ids added elsewhere show as read the next
		// time a row is bound.
		shared = mContext.getSharedPreferences("xinwenyuedu", mContext.MODE_PRIVATE);
		editor = shared.edit();
		// 已读新闻id以逗号分隔保存
		String yidunew = shared.getString("yidunew", "")+",";
		
		// The settings are reapplied on each bind because the row may be a recycled view.
		webView = (WebView) cellView.findViewById(R.id.news_cells);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(true);
		webView.setHorizontalScrollBarEnabled(false);
		String html=FileUtils.readAssest(mContext, "newscell.html");
		html=html.replace("@csspath", "index_default.css");
		html=html.replace("@fontName0", "FZBIAOYSK");
		html=html.replace("@fontPath0", "FZBIAOYSK.TTF");
		html=html.replace("@iconPath0", "images/icon_01.png");
		html=html.replace("@iconPath1", "images/icon_02.png");
		html=html.replace("@iconPath2", "images/icon_03.png");
		// Each id must be bounded by commas: with stored "3,12" the search text is "3,12,", so id
		// 12 matches ",12," while id 2 finds no ",2,".
		if (yidunew.contains(","+itemList.get(0).newid+",")) {
			html=html.replace("@news_tt", "<font style='color:#999999'>"+TextUtils.htmlEncode(itemList.get(0).newtitle)+"</font>");
		}else {
			html=html.replace("@news_tt", TextUtils.htmlEncode(itemList.get(0).newtitle));
		}
		html=html.replace("@news_bm", TextUtils.htmlEncode(itemList.get(0).bumen));
		html=html.replace("@news_sj", TextUtils.htmlEncode(itemList.get(0).shijian));
		html=html.replace("@news_pl", TextUtils.htmlEncode(itemList.get(0).pinglunnum+""));
		html=html.replace("@news_img", TextUtils.htmlEncode(itemList.get(0).newimage));
		// The id is inserted unescaped, and MyWebViewClient later parses it back out of the
		// remainder of the URL.
		html=html.replace("@news_newid", itemList.get(0).newid+"");
		
		String baseurl = "file:///android_asset/";
		// The asset base URL lets the template's relative CSS, font and image paths resolve, and
		// it is the prefix the client strips off.
		webView.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8", null);
		webView.setWebViewClient(this.new MyWebViewClient());
		
		return null;
	}
	
	/**
	 * 跳转新闻详情
	 * 
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("Main", "url>>>"+url.replace("file:///android_asset/", ""));
			Intent it=new Intent(mContext, B1_newsActivity.class);
			int newid=Integer.parseInt(url.replace("file:///android_asset/", ""));
			it.putExtra("newid",newid);
			mContext.startActivity(it);
			return true;
		}
	}
	

				  
}
