package com.velroto.ihd.iccnu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 黄页搜索结果：String extras "leixing" (category label) and "keyword", shown in hylist.html.
 */
public class E6_HuangyeDetailActivity extends CommonActivity {
	public String url = "http://api.service.example/jiekou.php?m=Home&c=Huangye&a=index";
	public String leixing, keyword;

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

		leixing = getIntent().getStringExtra("leixing");
		keyword = getIntent().getStringExtra("keyword");
		new Thread(runnable).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			WebView webView = (WebView) findViewById(R.id.xiaoli);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setBackgroundColor(0);
			String html = FileUtils.readAssest(E6_HuangyeDetailActivity.this, "hylist.html");
			html = html.replace("@fontName0", "FZBIAOYSK");
			html = html.replace("@fontPath0", "FZBIAOYSK.TTF");
			html = html.replace("@licontent", val);
			webView.addJavascriptInterface(new jsInterface(), "huangye");
			webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
			webView.setWebViewClient(new MyWebViewClient());
		}
	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			String result = getcontent(url, leixing, keyword);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", result);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	// Form POST of leixing and keyword; the reply is an HTML fragment, "" on failure.
	public String getcontent(String url, String leixing, String keyword) {
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("leixing", leixing));
		params.add(new BasicNameValuePair("keyword", keyword));
		String result = "";
		mLog.e("黄页搜索：" + url + " " + params.toString());
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	// Same link format as E6_HuangyeDetaiActivity: <x>:hyinfo_<name>:<y>_<category>
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.indexOf("hyinfo") > 0) {
				String[] canshu = url.split(":");
				String[] depart = canshu[1].split("_");
				String[] leix = canshu[2].split("_");
				open(URLDecoder.decode(leix[1]), URLDecoder.decode(depart[1]));
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			showerror("数据加载失败，请检查您的网络");
			String html = FileUtils.readAssest(E6_HuangyeDetailActivity.this, "error.html");
			view.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
		}
	}

	private void open(String lei, String kw) {
		Intent it = new Intent(this, E6_HuangyeDetailActivity.class);
		it.putExtra("leixing", lei);
		it.putExtra("keyword", kw);
		startActivity(it);
	}

	// The page's search box.
	public class jsInterface {
		@JavascriptInterface
		public void sousuo(String kw, String lei) {
			open(lei, kw);
		}
	}
}
