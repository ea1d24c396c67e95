/*
 * Shows a proof image fetched by ZhengmingModel. onCreate registers this activity with the model
 * and starts the fetch. When a response for the ZHENGMING endpoint arrives, the image address in
 * the model's newdetail is placed into the tupian.html asset and loaded into the WebView, and
 * responses for other URLs are ignored.
 */
package com.velroto.ihd.iccnu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.BeeFramework.Utils.FileUtils;
import com.BeeFramework.model.BusinessResponse;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.model.ZhengmingModel;
import com.velroto.ihd.iccnu.myview.MytextView;
import com.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class E8_ZhengmingActivity extends CommonActivity implements BusinessResponse{

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ZhengmingModel dataModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhengming);
		
		ImageView topview_back=(ImageView)findViewById(R.id.topview_back);
		topview_back.setOnClickListener(this);
		
		ImageView topview_index=(ImageView)findViewById(R.id.topview_index);
		topview_index.setOnClickListener(this);
		
		MytextView mTitle = (MytextView) findViewById(R.id.topview_title);
		mTitle.setText("我的证明");
		
		dataModel = new ZhengmingModel(this);
		// The listener is registered before the fetch starts, so OnMessageResponse is in place for
		// its reply.
		dataModel.addResponseListener(this);
		dataModel.fetchzhengming();
	}
	@Override
	public void onClick(View v) {
		
		super.onClick(v);

	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException {
		if
		(url.endsWith(ApiInterface.ZHENGMING)) {
			Log.e("Main",dataModel.newdetail.imgsrc);
			WebView webView = (WebView)findViewById(R.id.zheng);
				 WebSettings webSettings = webView.getSettings();  
		        // 设置支持javascript脚本      
		        webSettings.setJavaScriptEnabled(true);
		        webSettings.setUseWideViewPort(true);
		        webSettings.setLoadWithOverviewMode(true);
		        webSettings.setSupportMultipleWindows(true);//支持多窗口
		        webView.setHorizontalScrollBarEnabled(false);
		 
		        String html = FileUtils.readAssest(this,"tupian.html");
		        //替换css
		        html = html.replace("@csspath", "index_default.css");
		        //替换图片地址
		        html = html.replace("@imgsrc", TextUtils.htmlEncode(dataModel.newdetail.imgsrc)); 
				// Relative paths in the asset page, such as index_default.css, resolve against the
				// assets folder.
				String baseurl="file:///android_asset/";
				
				webView.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8", null);
				webView.requestFocus();
				// Registering the WebView lets a long press on the page open the activity's
				// context menu.
				registerForContextMenu(webView); 
				webView.setWebViewClient(new MyWebViewClient());
				    
		} 
		
	}
	/**
	 * An empty WebViewClient subclass: installing any client makes the WebView load clicked links
	 * itself instead of handing them to another app.
	 */
	private class MyWebViewClient extends WebViewClient {
	}
}
