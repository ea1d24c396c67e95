/*
 * Shows the phonebook entries for one category. The int extra "leixing" picks a label from the
 * leixing array. A worker thread posts that label with an empty keyword to a server endpoint. The
 * handler brings the reply to the main thread and puts it into the hylist.html asset, which loads
 * into the WebView with a bridge named "huangye". Tapping a link that contains "hyinfo", or a
 * script call to sousuo, opens E6_HuangyeDetailActivity with string extras "leixing" and
 * "keyword". The fetch starts in both onCreate and onResume.
 */
package com.velroto.ihd.iccnu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.BeeFramework.Utils.FileUtils;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.myview.MytextView;
import com.velroto.ihd.iccnu.tool.mLog;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

//电话簿
public class E6_HuangyeDetaiActivity extends CommonActivity {
	private Context mcontext;
	public WebView webView;
	 /**
	  * Indexed by the int extra from the landing screen, so only values 0 to 7 are valid; any
	  * other value throws ArrayIndexOutOfBoundsException.
	  */
	 public String[] leixing = { "学院", "超市", "社区", "公众", "大厅" ,"部门","辅导员","班主任"};
	 /**
	  * url, keyword and leixingv are written on the main thread before each thread starts, and the
	  * runnable reads them on the worker thread.
	  */
	 public String url,keyword,leixingv;
	 public int lx;
	 public String html;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.xiaoli);
		ImageView topview_back = (ImageView) findViewById(R.id.topview_back);
		topview_back.setOnClickListener(this);

		ImageView topview_index = (ImageView) findViewById(R.id.topview_index);
		topview_index.setOnClickListener(this);
		MytextView topview_title = (MytextView) findViewById(R.id.topview_title);
		topview_title.setText("黄页查询");
		mcontext=this;
		
		// A missing extra defaults to 0, the first label. Android calls onResume right after
		// onCreate, so a first launch starts this fetch and the one in onResume, and each reply
		// reloads the page.
		lx=getIntent().getIntExtra("leixing", 0);
		leixingv=leixing[lx];
		url="http://api.service.example/jiekou.php?m=Home&c=Huangye&a=index";
		keyword="";
		new Thread(runnable).start();
	}
	/**
	 * Fetches again every time the screen returns to the foreground, for example after coming back
	 * from a detail screen.
	 */
	protected void onResume() {
		super.onResume();
		
		lx=getIntent().getIntExtra("leixing", 0);
		 leixingv=leixing[lx];
		url="http://api.service.example/jiekou.php?m=Home&c=Huangye&a=index";
		keyword="";
		new Thread(runnable).start();
	}
	/**
	 * The handler is created during construction on the main thread, so handleMessage runs there,
	 * where the WebView may be touched.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val =msg.getData().getString("value");
			WebView webView = (WebView) findViewById(R.id.xiaoli);	
			initWebView(webView);
			html= FileUtils.readAssest(mcontext, "hylist.html");
			html=html.replace("@fontName0", "FZBIAOYSK");
			html=html.replace("@fontPath0", "FZBIAOYSK.TTF");
			// On a failed fetch val is "", so the template loads with an empty list.
			html=html.replace("@licontent", val);
			
			String baseurl = "file:///android_asset/";
			// Registered before the load call because an added interface only becomes visible to
			// script on the next page load.
			webView.addJavascriptInterface(new jsInterface(), "huangye");
			
			webView.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8",
					null);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new MyWebViewClient());
		}};

/**
 * Runs on a plain thread so the blocking HTTP call stays off the main thread. The reply travels in
 * a Bundle under the "value" key that handleMessage reads.
 */
Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 执行
			String result = getcontent(url,leixingv,keyword);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", result);
			msg.setData(data);
			handler.sendMessage(msg);

		}};
		
		
	private void initWebView(WebView newsinfo) {		 
		WebSettings webSettings = newsinfo.getSettings();
		webSettings.setJavaScriptEnabled(true); // JavaScript支持
		webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		newsinfo.setHorizontalScrollBarEnabled(false);
		newsinfo.setBackgroundColor(Color.TRANSPARENT);
		 

	}
	/**
	 * Returns false when the context is null or there is no active network; otherwise it returns
	 * whether the active network is available.
	 */
	public boolean isNetworkConnected(Context context) {
	    if (context != null) {
	        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
	                .getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
	        if (mNetworkInfo != null) {
	            return mNetworkInfo.isAvailable();
	        }
	    }
	    return false;
	}

	/**
	 * Returns the raw response body on status 200. It returns "" on any other status or on an
	 * exception, so callers cannot tell an empty reply from a failure.
	 */
	public String getcontent(String url,String leixing,String keyword) {
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("leixing", leixing));
		params.add(new BasicNameValuePair("keyword", keyword));
		String result = "";
		mLog.e("黄页详情：");
		mLog.e("url：" + url);
		mLog.e("params：" + params.toString());
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				 result = EntityUtils.toString(httpResponse
						.getEntity());
				mLog.e("result：" + result.toString());
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 
			// indexOf > 0 requires "hyinfo" after the first character. The URL is then split on
			// ":" and the second and third parts on "_". Trace: "js:hyinfo_ABC:lx_DEF" gives
			// depart[1] "ABC" and leix[1] "DEF", both URL-decoded. A URL with fewer parts throws
			// ArrayIndexOutOfBoundsException.
			if (url.indexOf("hyinfo") > 0) {
				String[] canshu=url.split(":");
				String[] depart = canshu[1].split("_");
				String[] leix= canshu[2].split("_");
				
				Log.e("Main",URLDecoder.decode(leix[1])+":"+URLDecoder.decode(depart[1]));
				Intent it = new Intent(
						E6_HuangyeDetaiActivity.this,
						E6_HuangyeDetailActivity.class);
				it.putExtra("leixing", URLDecoder.decode(leix[1]));
				it.putExtra("keyword", URLDecoder.decode(depart[1]));
				mcontext.startActivity(it);
			}

			// Returning true for every URL means the WebView never navigates by itself; only
			// "hyinfo" links do anything.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}
		
		/**
		 * Replaces the failed page with the bundled error.html after showing a toast.
		 */
		public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			showerror("数据加载失败，请检查您的网络");
			// 加载本地的异常页面html
			String html = FileUtils.readAssest(mcontext, "error.html");
			String baseurl = "file:///android_asset/";
			view.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8",
					null);
        }

	}
	
	public class jsInterface {
		/**
		 * The script's arguments are passed on unchanged, without the URL-decoding applied to
		 * "hyinfo" links.
		 */
		@JavascriptInterface
		public void sousuo(String kw,String lei) {
			Intent it = new Intent(
					mcontext,
					E6_HuangyeDetailActivity.class);
			it.putExtra("leixing",lei);
			it.putExtra("keyword", kw);
			mcontext.startActivity(it);

		}
	}
}
