/*
 * Adapter for query results in which each row is a WebView. The row is filled from an HTML asset
 * template with the person's name, college, grade and number, all HTML-escaped. The row count and
 * the bound data both come from the model's newsArrayList. Tapping a link inside a row is caught
 * by MyWebViewClient, which passes the link text after the asset prefix as "xuehao" to the detail
 * activity.
 */
package com.velroto.ihd.iccnu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.BeeFramework.Utils.FileUtils;
import com.BeeFramework.adapter.BeeBaseAdapter;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.activity.E8_Chaxundetail_activity;
import com.velroto.ihd.iccnu.model.ChaxunModel;
import com.velroto.ihd.iccnu.protocol.USERINFO;
import com.velroto.ihd.iccnu.tool.mLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class ChaxunAdapter extends BeeBaseAdapter{
	private List<USERINFO> itemList = null;
	private Context context;
	private WebView webView;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private ChaxunModel dataModel;
	public ChaxunAdapter(Context c,ChaxunModel dataModel)
    {
        // The model's list becomes the base dataList read by bindData, and getCount reads the same
        // list through dataModel.
        super(c, dataModel.newsArrayList);
        context = c;
        this.dataModel = dataModel;
    }
	public ChaxunAdapter(Context c,ArrayList dataList) {
		super(c, dataList);

	}
		
	@Override
	protected BeeCellHolder createCellHolder(View cell) {
		// The holder carries no view references; getView only records the row position in it.
		BeeCellHolder holder = new BeeBaseAdapter.BeeCellHolder();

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
		return LayoutInflater.from(mContext).inflate(R.layout.huiyi_cell2, null);
	}
	
	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		BeeCellHolder holder = null;
		if (cellView == null)
		{
			cellView = createCellView();

			mLog.e("positon:>>>"+position+">>>绑定数据");
			// itemList still holds the previously bound row here (null before the first bind), so
			// the log shows the earlier data.
			try {
				mLog.e("查询结果：data="+new Gson().toJson(itemList));
			} catch (Exception e) {
				mLog.e("查询结果：抛出故障="+e.getMessage());
			}
			
			holder = createCellHolder(cellView);
			if (holder != null)
				cellView.setTag(holder);
		}
		else
			holder = (BeeCellHolder) cellView.getTag();
		if (holder != null)
			holder.position = position;
		bindData(position, cellView, parent, holder);
		return cellView;
	}
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
			
		 // Takes a one-element view of the row, so itemList.get(0) below is the item at this
		 // position.
		 itemList = dataList.subList(position, position+1);
		    //将查询结果加载到cell中
        	webView = (WebView) cellView.findViewById(R.id.huiyi_cell);
        	WebSettings webSettings = webView.getSettings();
	        webSettings.setJavaScriptEnabled(true);
	        webSettings.setUseWideViewPort(true);
	        webSettings.setLoadWithOverviewMode(true);
	        webSettings.setSupportMultipleWindows(true);
	        webView.setHorizontalScrollBarEnabled(false);
			String html = FileUtils.readAssest(mContext,"chaxunlist_new.html");//读取html数据
			html = html.replace("@fontName0", "FZBIAOYSK").replace("@fontPath0", "FZBIAOYSK.TTF");//加载字体
			html = html.replace("@xm",TextUtils.htmlEncode(itemList.get(0).xm));//将数据填入html
			String xy = itemList.get(0).xymc;
			// College names longer than 4 characters keep their first 3 characters plus an
			// ellipsis, so "ABCDE" becomes "ABC…"; a name of exactly 4 characters stays whole.
			if(xy.length()>4)
				xy = xy.substring(0, 3)+"…";
			html = html.replace("@xymc",TextUtils.htmlEncode(xy));//将数据填入html
			html = html.replace("@nj",TextUtils.htmlEncode(itemList.get(0).nj));//将数据填入html
			html = html.replace("@xh",TextUtils.htmlEncode(itemList.get(0).uhaoma));//将数据填入html

			String baseurl = "file:///android_asset/";
			webView.loadDataWithBaseURL(baseurl,html,"text/html",
	  			  "UTF-8",null);  //加载html数据到WebView中
			// Each bind creates a new client for this row's WebView.
			webView.setWebViewClient(new MyWebViewClient());
	
		// getView ignores this return value and returns cellView itself.
		return null;
	}
	private class MyWebViewClient extends WebViewClient {
		

		@Override  
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			 Intent it = new Intent(mContext,E8_Chaxundetail_activity.class);
			 // The xuehao is passed as the raw string after the prefix, with no parsing.
			 it.putExtra("xuehao",url.replace("file:///android_asset/", ""));

        	 mContext.startActivity(it);
	         return true;  
	    }
	}
	
}
