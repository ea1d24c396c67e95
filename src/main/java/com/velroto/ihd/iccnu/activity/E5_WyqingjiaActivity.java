/*
 * Shows a leave request form in a WebView and sends the form's fields to a server. onCreate reads
 * uid and utype from the "userInfo" preferences. It then picks one of two bundled HTML templates
 * by utype, fills in its placeholders and loads it with a JavaScript bridge named "qingjia". When
 * the page calls chenggong, the bridge checks that four fields are non-empty and posts all five
 * fields as a form. It closes the screen only when the reply body is exactly "1"; otherwise it
 * shows a toast.
 */
package com.velroto.ihd.iccnu.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.BeeFramework.Utils.FileUtils;
import com.BeeFramework.view.ToastView;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.myview.MytextView;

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

public class E5_WyqingjiaActivity extends CommonActivity {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private WebView contentlist;
	private String url = "";
	ProgressDialog dialog = null;
	private Context mcontext;
	/**
	 * Both are read once in onCreate and default to "" when the preference is absent; an empty
	 * utype falls through to the teacher template.
	 */
	public String uid;
	public String utype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		uid = shared.getString("uid", "");
		utype = shared.getString("utype", "");
		setContentView(R.layout.xiaoli);
		
		
		ImageView topview_back = (ImageView) findViewById(R.id.topview_back);
		topview_back.setOnClickListener(this);

		ImageView topview_index = (ImageView) findViewById(R.id.topview_index);
		topview_index.setOnClickListener(this);

		MytextView topview_title = (MytextView) findViewById(R.id.topview_title);
		// Kept so the inner jsInterface class can build its toasts against this activity.
		mcontext = this;
		topview_title.setText("我要请假");
		

	 
	       
		
		contentlist = (WebView) findViewById(R.id.xiaoli);
			
		initWebView(contentlist);
		String html;
		// utype 为 "1" 时加载学生请假页面，否则加载教师请假页面
		if(utype.equals("1"))
		{
			html = FileUtils.readAssest(this, "qj_student.html");
		}else
		{
			html = FileUtils.readAssest(this, "qj_teacher.html");
		}
	 
			// The launching intent must carry a "uname" extra, because a missing extra gives null
			// to decode. Decoding turns escapes back into text, for example "a+b%21" becomes "a
			// b!".
			String uname=URLDecoder.decode(getIntent().getStringExtra("uname"));

					
		
		// String.replace is literal and replaces every occurrence, so a placeholder used several
		// times in the template is filled everywhere.
		html = html.replace("@sno", uid).replace("@sname", uname);
		
		// With this base URL, relative links, scripts and images in the template resolve against
		// the app's assets.
		String baseurl = "file:///android_asset/";
		
		
		// The bridge is registered before loading because an added interface only becomes visible
		// to script on the next page load.
		contentlist.addJavascriptInterface(new jsInterface(), "qingjia");
		contentlist.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8",
				null);
	}	

	/**
	 * JavaScript must be on, or the page cannot reach the bridge. The wide viewport together with
	 * overview mode fits the page to the screen width.
	 */
	private void initWebView(WebView newsinfo) {
		WebSettings webSettings = newsinfo.getSettings();

		webSettings.setJavaScriptEnabled(true); // JavaScript支持
		webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		newsinfo.setHorizontalScrollBarEnabled(false);
		newsinfo.setBackgroundColor(Color.TRANSPARENT);

	}
	
	/**
	 * Used when the server answers 200 with any body other than "1".
	 */
	public void shibai() {
		ToastView toast3 = new ToastView(this, "请检查您提交的信息");
		toast3.setGravity(Gravity.CENTER, 0, 0);
		toast3.show();

	}
	public class jsInterface {
		/**
		 * Checks run in order and only the first empty field produces a toast. uhaoma is never
		 * checked, so an empty value is sent as is.
		 */
		@JavascriptInterface
		public void chenggong(String uhaoma,String qjst,String qjed,String jiabie,String yuanyin) {
			if (qjst.equals("")) {
				showerror("请选择请假时间");
			} else if (qjed.equals("") ) {
				showerror("请选择请假结束时间");
			} else if ( jiabie.equals("")) {
				showerror("请选择假别");
			}  else if (yuanyin.equals("")) {
				showerror("请填写请假原因");
			} else {
				
				HttpPost httppost;
				httppost = new HttpPost(
						"http://api.service.example/jiekou.php?m=Home&c=Qingjia&a=addqingjia");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uhaoma", uhaoma));
				params.add(new BasicNameValuePair("qjst", qjst));
				params.add(new BasicNameValuePair("qjed", qjed));
				params.add(new BasicNameValuePair("jiabie", jiabie));
				params.add(new BasicNameValuePair("yuanyin", yuanyin));
				try {
					// UTF-8 form encoding keeps non-ASCII text such as the reason field intact
					// when it reaches the server.
					httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(httppost);
					// Any non-200 status skips both branches below, so the user sees no message
					// and the form stays open.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(httpResponse
								.getEntity());
						Log.e("Main", result);
						// The match is exact, so a body of "1" with a trailing newline or spaces
						// counts as a failure.
						if (result.equals("1")) {
							finish();
						}else{
							shibai();
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					// Both network failure paths show the same toast and leave the form open for
					// another try.
					showerror("提交失败，请检查您的网络");
				} catch (IOException e) {
					e.printStackTrace();
					showerror("提交失败，请检查您的网络");
				}

				
			}
		}
		/**
		 * Builds the toast from mcontext because this is an inner class, and centers it on screen.
		 */
		public void showerror(String msg){
			ToastView toast = new ToastView(mcontext, msg);
    		toast.setGravity(Gravity.CENTER, 0, 0);
    		toast.show();
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {

		}

	}
	

}
