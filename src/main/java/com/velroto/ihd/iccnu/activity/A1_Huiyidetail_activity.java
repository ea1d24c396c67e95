/*
 * Shows one notice in detail. The activity builds a title bar, then an XListView whose only
 * content is a header holding a WebView, then a detail model registered as response listener. It
 * fetches the notice whose id comes from the huiyiid extra. When the notice-info response arrives,
 * an asset HTML template has its placeholders filled from the model and is loaded with an asset
 * base URL. Pull-to-refresh requests the same id again, and load-more is disabled.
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

import com.BeeFramework.Utils.FileUtils;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.model.HuiyiDetailModel;
import com.velroto.ihd.iccnu.myview.MytextView;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class A1_Huiyidetail_activity extends BaseActivity implements BusinessResponse , XListView.IXListViewListener {
	private HuiyiDetailModel dataModel;
	private ImageView back;
	private XListView xlistView;
	private View headView;
	private WebView huiyisinfo;
	private SharedPreferences.Editor editor;
	private SharedPreferences shared;
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" }) 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huiyidetail);
		initHead();
		// initListView starts the fetch, so the views it sets up must exist before any response
		// reaches OnMessageResponse.
		initListView();
	}
	

	
	private void initListView(){
		xlistView = (XListView) findViewById(R.id.huiyidetail);
		headView = LayoutInflater.from(this).inflate(R.layout.huiyidetail_cell, null);
		huiyisinfo = (WebView) headView.findViewById(R.id.huiyisinfo);
		initWebView();
		
		// With a null adapter, the list shows only this header and its pull-to-refresh chrome.
		xlistView.addHeaderView(headView);
		xlistView.setPullLoadEnable(false);
		xlistView.setRefreshTime();
		// Listener id 1 comes back in onRefresh and onLoadMore, and neither uses it.
		xlistView.setXListViewListener(this, 1);
		xlistView.setAdapter(null);
		
		dataModel = new HuiyiDetailModel(this);
		// The listener is registered before the fetch so the response reaches OnMessageResponse.
		dataModel.addResponseListener(this);
		// A missing extra gives id 0, and that id is still requested.
		dataModel.huiyiid = this.getIntent().getIntExtra("huiyiid", 0);
		
		dataModel.fetchhuiyidetail(dataModel.huiyiid);
	}
	
	private void initHead()
	{
		ImageView topview_back = (ImageView)findViewById(R.id.topview_back);
		topview_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				A1_Huiyidetail_activity.this.finish();
			}
		});
		
		ImageView topview_index = (ImageView)findViewById(R.id.topview_index);
		topview_index.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The home icon also just finishes this screen, the same as the back icon.
				A1_Huiyidetail_activity.this.finish();
			}
		});
		
		MytextView toptitle = (MytextView)findViewById(R.id.topview_title);
		toptitle.setText("通知");
	}
	
	private void initWebView(){
		final WebSettings settings=huiyisinfo.getSettings();
	    settings.setJavaScriptEnabled(true);//打开js支持
	    settings.setUseWideViewPort(true);//设置WebView使用内置的扩大视图  窗口
	    settings.setLoadWithOverviewMode(true);//设置WebView使用的概述的负载
	    huiyisinfo.setHorizontalScrollBarEnabled(false);//隐藏横向滚动条 
        huiyisinfo.setBackgroundColor(Color.TRANSPARENT);//设置背景色
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		Log.e("Main", url);
		// The refresh spinner stops on any response, even one for another URL.
		xlistView.stopRefresh();
		if(url.endsWith(ApiInterface.HUIYI_INFO)){
			xlistView.setRefreshTime();
			//获取通知页面模板
			String xqingstr = FileUtils.readAssest(this, "xqing2.html");
			//开始渲染页面
			xqingstr = xqingstr.replace("@fontName0", "FZBIAOYSK");
			xqingstr = xqingstr.replace("@fontPath0", "FZBIAOYSK.TTF");
			xqingstr = xqingstr.replace("@cssPath0", "xqng_base.css");
			// String.replace rewrites every occurrence, and a null model field throws
			// NullPointerException. Replacements run in order, so a title containing @newcontent
			// would also be rewritten by the later content replacement.
			xqingstr = xqingstr.replace("@newtitle", dataModel.newdetail.huiyititle);
			xqingstr = xqingstr.replace("@bumen", dataModel.newdetail.bumen);
			xqingstr = xqingstr.replace("@shijian", dataModel.newdetail.shijian);
			xqingstr = xqingstr.replace("@newcontent", dataModel.newdetail.content);
			// With the asset base URL, the template's relative font and CSS names resolve to files
			// in assets.
			String baseurl = "file:///android_asset/";			
	        huiyisinfo.loadDataWithBaseURL(baseurl, xqingstr,"text/html", "UTF-8", null);
	        huiyisinfo.getSettings().setJavaScriptEnabled(true);
	        huiyisinfo.setWebViewClient(new MyWebViewClient());
		}
	}
	
	
	private class MyWebViewClient extends WebViewClient {  
        public void onPageFinished(WebView view, String url) {  
        }  
    }

	@Override
	public void onRefresh(int id) {
		// Refresh requests the same id again, and the response path re-renders the whole page.
		dataModel.fetchhuiyidetail(dataModel.huiyiid);
	}



	@Override
	public void onLoadMore(int id) {
		
	}

}
