/*
 * Shows a list of honour or scholarship certificates inside one WebView that sits as the header of
 * a pull-to-refresh XListView. onCreate needs its init calls in this order: initHead reads typeid,
 * initWebView builds headView, initXListView attaches that header, and initModel fetches using
 * typeid. Each model response (first load or pull refresh) reaches OnMessageResponse, which fills
 * an HTML asset template with one list item per certificate and loads it into the WebView. Tapping
 * a certificate link is caught by MyWebViewClient, which turns the link into a numeric id and
 * opens the detail activity with that id and typeid.
 */
package com.velroto.ihd.iccnu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.BeeFramework.Utils.FileUtils;
import com.BeeFramework.model.BusinessResponse;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.model.ZhengshuModel;
import com.velroto.ihd.iccnu.myview.MytextView;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class E9_ZhengshuActivity extends CommonActivity implements BusinessResponse, XListView.IXListViewListener {

    private WebView  newsinfo;
    private XListView xlistView;
    private Context context = this;
    private ZhengshuModel dataModel;
    private String typeid;
    private View headView;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.zhengshu);
    	
    	initHead();//初始化头部菜单
    	initWebView();//初始化证书列表
    	initXListView();//加载列表	
        initModel();//获取数据
    }
    private void initHead(){
    	ImageView topview_back =(ImageView) findViewById(R.id.topview_back);
		topview_back.setOnClickListener(this);
		ImageView topview_index =(ImageView) findViewById(R.id.topview_index);
		topview_index.setOnClickListener(this);
		
		MytextView topview_title =(MytextView) findViewById(R.id.topview_title);
		// typeid must be present in the intent, because equals is called on it; "1" gives the
		// honour title and any other value gives the scholarship title.
		typeid = getIntent().getStringExtra("typeid");
		if(typeid.equals("1"))
		topview_title.setText("荣誉证书");
		else
		topview_title.setText("奖学金证书");
    	
    }
    private void initModel(){
    	dataModel = new ZhengshuModel(this);
        // The listener is registered before the fetch so that the response reaches
        // OnMessageResponse.
        dataModel.addResponseListener(this);
        dataModel.fetchzhengshu(typeid);
    }	
    private void initXListView() {
    	xlistView = (XListView) findViewById(R.id.zhengshu_list);
        // headView is created in initWebView, so that call has to come first.
        xlistView.addHeaderView(headView);
        xlistView.setPullLoadEnable(false);
        xlistView.setRefreshTime();
        xlistView.setXListViewListener(this, 1);
        // No adapter is set, so the only row content is the header WebView.
        xlistView.setAdapter(null);

    }
	
	@Override
    public void onClick(View v) {
    	
    	super.onClick(v);
    }
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Ends the refresh indicator for both the first load and a pull refresh, since both arrive
		// here.
		xlistView.stopRefresh();
		String html = FileUtils.readAssest(this,"infolist2.html");//读取html数据
		html = html.replace("@fontName0", "FZBIAOYSK").replace("@fontPath0", "FZBIAOYSK.TTF");//加载字体
		String listcontent  = "";
		// For each certificate, an empty or null rymc falls back to jb and an empty or null sname
		// falls back to name. For example, rymc "" with jb "A" shows "A" as the certificate name.
		// The later winner field still uses the raw sname.
		for(int i=0;i<dataModel.newsArrayList.size();i++){
			String zsmc = dataModel.newsArrayList.get(i).rymc;
			String hjr  = dataModel.newsArrayList.get(i).sname;
			if(zsmc == null||zsmc.equals(""))
				zsmc = dataModel.newsArrayList.get(i).jb;
			if(hjr == null||hjr.equals(""))
				hjr  = dataModel.newsArrayList.get(i).name;
			listcontent = listcontent
					+"<li>"
						+"<aa class=\"b_r5\">"
							+"<h3><p><b>证书名称："+encode(zsmc)+"</b><span class=\"color_888\">获奖人："+encode(hjr)+"</span></p></h3>"
							+"<dl class=\"clearfix\">"
								+"<dd class=\"dd_left\">获奖人："+encode(dataModel.newsArrayList.get(i).sname)+"</dd>"
								+"<dd class=\"dd_right\">学号："+encode(dataModel.newsArrayList.get(i).sno)+"</dd>"
								+"<dd class=\"dd_left2\">发证单位："+encode(dataModel.newsArrayList.get(i).fzdw)+"</dd>"
								+"<dd class=\"dd_left2\">学院："+encode(dataModel.newsArrayList.get(i).xy)+"</dd>"
								+"<dd class=\"dd_left2\"><a href=\""+encode(dataModel.newsArrayList.get(i).sid)+"\" class=\"s_btn_01 b_r5\">查看证书</a></dd>"
							+"</dl>"
						+"</aa>"
					+"</li>";
		}
		html = html.replace("@listcontent",listcontent);//将证书列表加载进html
		String baseurl = "file:///android_asset/";
		newsinfo.loadDataWithBaseURL(baseurl,html,"text/html",
  			  "UTF-8",null);  //加载html数据到WebView中
		// The client is set again after every response, replacing the previous instance.
		newsinfo.getSettings().setJavaScriptEnabled(true);
        newsinfo.setWebViewClient(new MyWebViewClient());
	}
	/**
	 * String.valueOf turns null into the text "null", and the result is HTML-escaped before it
	 * goes into the markup.
	 */
	private static String encode(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	private void initWebView() {
        //获取列表头部视图
        headView = LayoutInflater.from(this).inflate(R.layout.zhengshu_cell, null);
        // The WebView lives in the inflated header layout, not in the activity layout.
        newsinfo = (WebView) headView.findViewById(R.id.zhengshu_cell);
        WebSettings webSettings = newsinfo.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        newsinfo.setHorizontalScrollBarEnabled(false);
        newsinfo.setBackgroundColor(Color.TRANSPARENT);//将背景色设为透明
    }
	@Override
	public void onRefresh(int id) {
		// A refresh refetches the same typeid; the response rebuilds the whole HTML list.
		dataModel.fetchzhengshu(typeid);
	}
	/**
	 * Paging is turned off in initXListView, so there is nothing to load here.
	 */
	@Override
	public void onLoadMore(int id) {
		
	}
	private class MyWebViewClient extends WebViewClient {
		@Override
	    public void onPageFinished(WebView view, String url) {

		}
		@Override  
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			 Intent it = new Intent(context,E9_Zhengshu_detailActivity .class);
			 // Stripping the asset prefix leaves the sid text, which is parsed as an int; a
			 // non-numeric sid throws NumberFormatException.
			 it.putExtra("id",Integer.parseInt(url.replace("file:///android_asset/", "")));
			 it.putExtra("typeid", typeid);
        	 context.startActivity(it);
	         // Returning true stops the WebView from navigating itself, so the tap only opens the
	         // detail screen.
	         return true;  
	    }
	}

}
