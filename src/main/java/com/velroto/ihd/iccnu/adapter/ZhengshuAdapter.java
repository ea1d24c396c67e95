/*
 * Shows ZHENGSHU entries as HTML rows. bindData fills the huiyicell.html template, using sid as
 * the link id and rymc, fzdw and sname as escaped text, then loads it into the row's WebView. A
 * navigation in a row opens the meeting detail activity with the number taken from the URL.
 */
package com.velroto.ihd.iccnu.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.velroto.ihd.iccnu.model.ZhengshuModel;
import com.velroto.ihd.iccnu.protocol.ZHENGSHU;

import java.util.ArrayList;
import java.util.List;

public class ZhengshuAdapter extends BeeBaseAdapter {

	private WebView webView;
	private List<ZHENGSHU> itemList = null;
	private Context context;
	
	public ZhengshuAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}
	
	/**
	 * No model is kept, unlike the sibling adapters, so getCount relies on the base-class list
	 * alone.
	 */
	public ZhengshuAdapter(Context c, ZhengshuModel dataModel) {
		super(c, dataModel.newsArrayList);
		this.context = c;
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
		// Counts the list given to the base class, which the model constructor takes from the model.
		return  dataList.size();
	}

	@Override
	public View createCellView() {
		return LayoutInflater.from(mContext).inflate(
				R.layout.zhengshu_cell, null);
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
		// A one-element view of the item at this position, so index 0 is the current entry.
		itemList = dataList.subList(position, position + 1);

		webView = (WebView) cellView.findViewById(R.id.huiyi_cell);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(true);
		webView.setHorizontalScrollBarEnabled(false);
		// This is the same template the meeting rows use, so its placeholders are filled from this
		// entry's fields.
		String html=FileUtils.readAssest(mContext, "huiyicell.html");
		html=html.replace("@csspath", "index_default.css");
		html=html.replace("@fontName0", "FZBIAOYSK");
		html=html.replace("@fontPath0", "FZBIAOYSK.TTF");
		html=html.replace("@iconPath0", "images/icon_01.png");
		html=html.replace("@iconPath1", "images/icon_02.png");
		html=html.replace("@news_newid", "" + itemList.get(0).sid);
		// String.valueOf turns a null field into the text "null" before escaping, so htmlEncode
		// never receives null.
		html=html.replace("@news_tt", TextUtils.htmlEncode(String.valueOf(itemList.get(0).rymc)));
		html=html.replace("@isyd", "");
		html=html.replace("@news_bm", TextUtils.htmlEncode(String.valueOf(itemList.get(0).fzdw)));
		html=html.replace("@news_sj", TextUtils.htmlEncode(String.valueOf(itemList.get(0).sname)));
		
		String baseurl = "file:///android_asset/";
		webView.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8", null);
		webView.setWebViewClient(this.new MyWebViewClient());
		
		return null;
	}
	
	/**
	 * 跳转会议详情
	 * 
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent it=new Intent(mContext, A1_Huiyidetail_activity.class);
			// Whatever follows the asset prefix is parsed as an integer, so a URL ending in "15"
			// gives huiyiid 15, and a non-numeric rest throws NumberFormatException.
			int huiyiid=Integer.parseInt(url.replace("file:///android_asset/", ""));
	    	it.putExtra("huiyiid",huiyiid);
			mContext.startActivity(it);
			return true;
		}
	}
	

				  
}
