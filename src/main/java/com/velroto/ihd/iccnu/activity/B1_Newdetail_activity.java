/*
 * Shows one news article and records that it was opened. On creation the activity appends the
 * article id, taken from the newid extra, to a read-list preference, then fetches the article
 * through a detail model. When the news-info response arrives, an asset HTML template has its
 * placeholders filled from the model and is loaded into a WebView inside the list header. The
 * comment count is shown in a separate view. Pull-to-refresh requests the same id again.
 */
package com.velroto.ihd.iccnu.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.Utils.FileUtils;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.model.NewDetailModel;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class B1_Newdetail_activity extends BaseActivity implements BusinessResponse , XListView.IXListViewListener {
	private NewDetailModel dataModel;
	private ImageView back;
	private XListView xlistView;
	private View headView;
	private WebView newsinfo;
	private SharedPreferences.Editor editor;
	private SharedPreferences shared;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView comment_count;
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" }) 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newdetail);
		// Private preference file whose yidunew key holds comma-joined ids of opened news.
		shared = this.getSharedPreferences("xinwenyuedu",MODE_PRIVATE);
		editor = shared.edit();
		back = (ImageView)findViewById(R.id.topview_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				B1_Newdetail_activity.this.finish();
			}
		});
		xlistView = (XListView) findViewById(R.id.newdetail);
		headView = LayoutInflater.from(this).inflate(R.layout.newdetail_cell, null);
		newsinfo = (WebView) headView.findViewById(R.id.newsinfo);
		initWebView();
		// Looked up on the activity layout, not the header, so the count sits outside the
		// scrolling list.
		comment_count = (TextView)findViewById(R.id.comment_count);
		xlistView.addHeaderView(headView);
		xlistView.setPullLoadEnable(false);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this, 1);
		xlistView.setAdapter(null);
		
		dataModel = new NewDetailModel(this);
		dataModel.addResponseListener(this);
		// A missing extra gives 0, and that 0 is both recorded as read and fetched.
		dataModel.newid = this.getIntent().getIntExtra("newid", 0);
		
		//在SP中储存已阅读新闻id
		String yidunew = shared.getString("yidunew", "");
		// Each visit appends a leading comma. Starting from empty, opening id 5 then id 9 stores
		// ",5,9". Reopening an article appends its id again.
		editor.putString("yidunew", yidunew+","+dataModel.newid);
		// commit writes synchronously, so the id is saved before the fetch starts.
		editor.commit();
		Log.e("Main","newid:"+dataModel.newid);
		dataModel.fetchnewdetail(dataModel.newid);
		
	}
	
	private void initWebView(){
		final WebSettings settings=newsinfo.getSettings();
	    settings.setJavaScriptEnabled(true);//打开js支持
	    settings.setUseWideViewPort(true);//设置WebView使用内置的扩大视图  窗口
	    settings.setLoadWithOverviewMode(true);//设置WebView使用的概述的负载
	    newsinfo.setHorizontalScrollBarEnabled(false);//隐藏横向滚动条 
             newsinfo.setBackgroundColor(Color.TRANSPARENT);//设置背景色
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		Log.e("Main", url);
		// The refresh spinner stops on any response, even one for another URL.
		xlistView.stopRefresh();
		if(url.endsWith(ApiInterface.NEW_INFO)){
			xlistView.setRefreshTime();
			//获取新闻页面
			String xqingstr = FileUtils.readAssest(this, "xqing.html");
			//开始渲染页面
			xqingstr = xqingstr.replace("@fontName0", "FZBIAOYSK");
			xqingstr = xqingstr.replace("@fontPath0", "FZBIAOYSK.TTF");
			xqingstr = xqingstr.replace("@cssPath0", "xqng_base.css");
			xqingstr = xqingstr.replace("@newtitle", dataModel.newdetail.newtitle);
			// The image value is inserted as is. The notice template has no such slot.
			xqingstr = xqingstr.replace("@newimage", dataModel.newdetail.newimage);
			xqingstr = xqingstr.replace("@bumen", dataModel.newdetail.bumen);
			xqingstr = xqingstr.replace("@shijian", dataModel.newdetail.shijian);
			// A null model field makes String.replace throw NullPointerException.
			xqingstr = xqingstr.replace("@newcontent", dataModel.newdetail.newcontent);
			String baseurl = "file:///android_asset/";			
	        newsinfo.loadDataWithBaseURL(baseurl, xqingstr,"text/html", "UTF-8", null);
	        newsinfo.getSettings().setJavaScriptEnabled(true);
	        newsinfo.setWebViewClient(new MyWebViewClient());
	        // Concatenating with an empty string turns the count into text. Passing a bare int to
	        // setText would be read as a string resource id.
	        comment_count.setText(""+dataModel.newdetail.pinglunnum);
		}
	}
	
	
	private class MyWebViewClient extends WebViewClient {  
        public void onPageFinished(WebView view, String url) {  
        }  
    }

	@Override
	public void onRefresh(int id) {
		// Refresh requests the same id again. It does not append to the read list, which happens
		// only in onCreate.
		dataModel.fetchnewdetail(dataModel.newid);
	}



	@Override
	public void onLoadMore(int id) {
		
	}

}
