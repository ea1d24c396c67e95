/*
 * Shows one student's record. onCreate reads the student number from the launching intent and
 * starts a background thread that POSTs it to the query endpoint. The thread passes the raw
 * response text to a main-thread handler inside a message bundle. The handler parses the JSON and
 * fills the placeholders of the message.html asset with HTML-encoded fields. It builds table rows
 * for the family, honour and award lists plus a dormitory section, then loads the page into the
 * WebView, while url and xuehao must be set before the thread starts because the runnable reads
 * them.
 */
package com.velroto.ihd.iccnu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.BeeFramework.Utils.FileUtils;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.myview.MytextView;
import com.velroto.ihd.iccnu.tool.mLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class E8_Chaxundetail_activity extends CommonActivity{
	public String xuehao;
	public WebView webView;
	public String html;
	public JSONObject jo;
	public String url;
	public String keyword;
	private Context mcontext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoli); 
		//返回主页
		ImageView topview_back=(ImageView)findViewById(R.id.topview_back);
		topview_back.setOnClickListener(this);
		
		ImageView topview_index=(ImageView)findViewById(R.id.topview_index);
		topview_index.setOnClickListener(this);
		
		MytextView mTitle = (MytextView)findViewById(R.id.topview_title);
		mTitle.setText("查看学生信息");
		mcontext = this;
		
		this.xuehao = getIntent().getStringExtra("xuehao");

		mLog.e("查看学生信息：传过来的：xuehao="+xuehao);
		
		url = "http://api.campus-app.example/jiekou.php?m=Home&c=Chaxun&a=info";
		
		// The network call runs off the main thread, and its result comes back through handler, so
		// all view work happens in handleMessage.
		new Thread(runnable).start();
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * main thread and may touch the WebView.
	 */
	Handler handler = new Handler()
	{
		@Override 
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// An empty string arrives when the request failed or did not return status 200; new
			// JSONObject("") then throws, and the error branch below ends processing.
			String val = bundle.getString("value");
			
			mLog.e("查看学生信息：handler接受：val="+val);
			
			try {
				jo = new JSONObject(val);
			} catch (JSONException e) {
				showerror("数据加载失败，请检查您的网络");
				return;
			}

			WebView newsinfo = (WebView)findViewById(R.id.xiaoli);
			initWebView(newsinfo);

			// Each replace swaps every occurrence of a marker, and values are HTML-encoded so
			// characters such as < or & in server data show as text instead of markup.
			html = FileUtils.readAssest(mcontext, "message.html");
			html = html.replace("@fontName0", "FZBIAOYSK");
			html = html.replace("@fontPath0", "FZBIAOYSK.TTF");
			
			JSONObject data = jo.optJSONObject("data");
			// A response without a data object stops here, before any placeholder is filled.
			if (data == null) {
				showerror("没有找到该学生的信息");
				return;
			}

			mLog.e("查看学生信息：data="+data.toString());
			
			html = html.replace("@zp", TextUtils.htmlEncode(data.optString("zp")));
			html = html.replace("@uhaoma", TextUtils.htmlEncode(data.optString("xh")));
			html = html.replace("@xm", TextUtils.htmlEncode(data.optString("xm")));
			html = html.replace("@xb", TextUtils.htmlEncode(data.optString("xb")));
			html = html.replace("@sfzh", TextUtils.htmlEncode(data.optString("sfzh")));
			html = html.replace("@zymc", TextUtils.htmlEncode(data.optString("zy")));
			html = html.replace("@qrcode", TextUtils.htmlEncode(data.optString("qrcode")));//二维码
			
			html = html.replace("@xymc", TextUtils.htmlEncode(jo.optJSONObject("data").optString("xy")));
			html = html.replace("@nj", TextUtils.htmlEncode(jo.optJSONObject("data").optString("nj")));
			html = html.replace("@bjmc", TextUtils.htmlEncode(jo.optJSONObject("data").optString("bj")));
			html = html.replace("@zzmmmc", TextUtils.htmlEncode(jo.optJSONObject("data").optString("zzmm")));
			html = html.replace("@lxdh", TextUtils.htmlEncode(jo.optJSONObject("data").optString("lxdh")));
			html = html.replace("@jtdz", TextUtils.htmlEncode(jo.optJSONObject("data").optString("jtdz")));
			
			// A missing fxybzrxx object is replaced by an empty one, so the optString calls below
			// yield empty strings instead of failing.
			JSONObject bz = data.optJSONObject("fxybzrxx");
			if (bz == null)
				bz = new JSONObject();
			mLog.e("查看学生信息：fxybzrxx="+bz.toString());
			html = html.replace("@fdyxm", TextUtils.htmlEncode(bz.optString("FDYXM")));
			html = html.replace("@fdygh", TextUtils.htmlEncode(bz.optString("FDYGH")));
			html = html.replace("@bzrxm", TextUtils.htmlEncode(bz.optString("BZRXM")));
			html = html.replace("@bzrgh", TextUtils.htmlEncode(bz.optString("BZRGH")));
			
			// optString turns a JSON null into the text "null", so that text and the empty string
			// both blank the phone marker instead of printing "null".
			String phone = bz.optString("FDYDH");
			if(phone==null || phone.equals("null") || phone.equals("") )
				html = html.replace("@fdydh", "");
			else
				html = html.replace("@fdydh", TextUtils.htmlEncode(bz.optString("FDYDH")));
			phone = bz.optString("BZRDH");
			if(phone==null || phone.equals("null") || phone.equals("") )
				html = html.replace("@bzrdh", "");
			else
				html = html.replace("@bzrdh", TextUtils.htmlEncode(bz.optString("BZRDH")));
			
			JSONArray jtxx = data.optJSONArray("jtxx");
			if(jtxx!=null){
				mLog.e("查看学生信息：jtxx="+jtxx.toString());
				// @LDXH appears twice, in the tel: link and in its text, and replace fills both.
				// With an empty phone the link becomes "tel:", whose length of 4 fails the length
				// > 4 check in shouldOverrideUrlLoading, so tapping it dials nothing.
				String jtxx_style = "<tr><td class=\"td1\"><span>@GX</span></td><td class=\"td2\">@JTCYXM</td><td class=\"td2\"><a href=\"tel:@LXDH\">@LXDH</a></td></tr>";
				String jtxx_html = "";
				JSONObject jtcy;
				String temp;
				for(int i = 0;i<jtxx.length();i++){
					jtcy = jtxx.optJSONObject(i);
					mLog.e("查看学生信息：jtcy="+jtcy.toString());
					temp = jtxx_style.replace("@GX", TextUtils.htmlEncode(jtcy.optString("GX")));
					temp = temp.replace("@JTCYXM", TextUtils.htmlEncode(jtcy.optString("JTCYXM")));
					phone = jtcy.optString("LXDH");
					if(phone==null||phone.equals("null")||phone.equals(""))
						temp = temp.replace("@LXDH", "");
					else
						temp = temp.replace("@LXDH", TextUtils.htmlEncode(jtcy.optString("LXDH")));
					jtxx_html = jtxx_html+temp;
				}

				mLog.e("查看学生信息：jtxxHtml="+jtxx_html);
				html = html.replace("@jtxxHtml", jtxx_html);
			}
			else{
				// Without the array the marker is removed so the raw placeholder never shows in
				// the page; the other two lists below follow the same rule.
				html = html.replace("@jtxxHtml", "");
			}
			
			JSONArray ryxx = data.optJSONArray("ryxx");
			if(ryxx!=null){
				mLog.e("查看学生信息：ryxx="+ryxx.toString());
				String ryxx_style = "<tr><td class=\"td1\"><span>@XN</span></td><td class=\"td2\">@HJXM</td></tr>";
				JSONObject item;
				String temp;
				String ryxx_html="";
				for(int i = 0;i<ryxx.length();i++){
					item = ryxx.optJSONObject(i);
					mLog.e("查看学生信息：荣誉信息item="+item.toString());
					temp = ryxx_style.replace("@XN", TextUtils.htmlEncode(item.optString("XN")));
					temp = temp.replace("@HJXM", TextUtils.htmlEncode(item.optString("HJXM")));
					ryxx_html = ryxx_html+temp;
				}

				mLog.e("查看学生信息：ryxxHtml="+ryxx_html);
				html = html.replace("@ryxxHtml", ryxx_html);
			}
			else{
				html = html.replace("@ryxxHtml", "");
			}
			
			JSONArray jzxx = data.optJSONArray("jzxx");//奖助经历
			if(jzxx!=null){
				mLog.e("查看学生信息：jzxx="+jzxx.toString());
				String jzxx_style = "<tr><td class=\"td1\"><span>@XN</span></td><td class=\"td2\">@JXJXM</td></tr>";
				JSONObject item;
				String temp;
				String jzxx_html="";
				for(int i = 0;i<jzxx.length();i++){
					item = jzxx.optJSONObject(i);
					mLog.e("查看学生信息：奖助信息item="+item.toString());
					temp = jzxx_style.replace("@XN", TextUtils.htmlEncode(item.optString("XN")));
					temp = temp.replace("@JXJXM", TextUtils.htmlEncode(item.optString("JXJXM")));
					jzxx_html = jzxx_html+temp;
				}

				mLog.e("查看学生信息：jzxxHtml="+jzxx_html);
				html = html.replace("@jzxxHtml", jzxx_html);
			}
			else{
				html = html.replace("@jzxxHtml", "");
			}

			

			// If zsxx, sushe or tongsushe is missing, the toString or length calls throw. The
			// catch then sets @zs_isnull to "none" and leaves the dormitory markers unfilled,
			// while on success @zs_isnull stays as it is.
			try{
				
				JSONObject zs = data.optJSONObject("zsxx");//住宿、同寝室
				mLog.e("查看学生信息：zsxx="+zs.toString());
				JSONObject sushe = zs.optJSONObject("sushe");
				mLog.e("查看学生信息：sushe="+sushe.toString());
				JSONArray tsushe = zs.optJSONArray("tongsushe");
				mLog.e("查看学生信息：tongsushe="+tsushe.toString());
				html = html.replace("@LDMC", TextUtils.htmlEncode(sushe.optString("LDMC")));
				html = html.replace("@QSH", TextUtils.htmlEncode(sushe.optString("QSH")));
				JSONObject item;
				String tongsushe_html="";
				for(int i = 0;i<tsushe.length();i++){
					item = tsushe.optJSONObject(i);
					tongsushe_html = tongsushe_html+TextUtils.htmlEncode(item.optString("XM"))+"\t";
					// A line break follows the third name: five roommates A to E give
					// "A\tB\tC\t<br/>D\tE\t", and any later names stay on the second line.
					if(i==2)
						tongsushe_html=tongsushe_html+"<br/>";
				}

				mLog.e("查看学生信息：tongsusheHtml="+tongsushe_html);
				html = html.replace("@tongsushe", tongsushe_html);
			}
			catch(Exception e){
				mLog.e("捕获异常："+e.getMessage());
				html = html.replace("@zs_isnull", "none");
			}
			
			// Relative references in the asset page, such as the FZBIAOYSK.TTF font path, resolve
			// against the app's assets folder.
			String baseurl="file:///android_asset/";
			
			newsinfo.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8", null);
			 WebSettings webview_set = newsinfo.getSettings(); 
			 webview_set.setJavaScriptEnabled(true);  
			 newsinfo.setWebViewClient(new MyWebViewClient());
			
		}
		
	};
	Runnable runnable = new Runnable(){  


		@Override
		public void run() {
	    	Log.e("Main",""+xuehao); 
			String strResult=getcontent(url,xuehao);
			
			mLog.e("查看学生信息：响应="+strResult);
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("value",strResult);
			msg.setData(bundle);
			handler.sendMessage(msg);
			
		}
		
	};
	/**
	 * A wide viewport with overview mode fits the page to the screen width, and the transparent
	 * background lets the layout's background show behind the page.
	 */
	private void initWebView(WebView newsinfo) {
		WebSettings webSettings = newsinfo.getSettings();
        // 设置支持javascript脚本  
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        newsinfo.setHorizontalScrollBarEnabled(false);// 水平不显示
        // 设置背景色
        newsinfo.setBackgroundColor(Color.TRANSPARENT);
	}
	/**
	 * Sends xuehao as a UTF-8 url-encoded form field and returns the body as text only for status
	 * 200. Any other status, or a protocol or IO exception, yields the empty string, which
	 * handleMessage treats as a load failure.
	 */
	public String getcontent(String url,String xuehao){
    	
    	String result="";
    	HttpPost request=new HttpPost(url);
    	List<NameValuePair> params=new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("xuehao",xuehao));
    	try {
			request.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
			HttpResponse httpResponse=new DefaultHttpClient().execute(request);
			if(httpResponse.getStatusLine().getStatusCode()==200){
				//获取响应消息
				result=EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
    }

	/**
	 * Intercepts every link: tel URLs start the call activity, and because true is always
	 * returned, the WebView never navigates away from the record page.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url){
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Matches any URL containing "tel", and the length check skips the bare "tel:" left by
			// an empty phone number. ACTION_CALL places the call directly instead of opening the
			// dialer.
			if(url.indexOf("tel")!=-1 && url.length()>4 ){//拨打电话
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
				startActivity(intent);
			}
			return true;
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
	}
}
