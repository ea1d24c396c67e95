/*
 * Shows one certificate as a remote web page. The certificate id and typeid come from the intent,
 * and uid comes from the "userInfo" preferences; all three go into the request. A progress dialog
 * stays up until the WebView reports that the page has finished, and it is dismissed again when
 * the activity is destroyed.
 */
package com.velroto.ihd.iccnu.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.myview.MytextView;

public class E9_Zhengshu_detailActivity extends CommonActivity {

	ProgressDialog dialog = null;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private String uid;
	private String typeid;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.xiaoli);
    	
    	ImageView topview_back =(ImageView) findViewById(R.id.topview_back);
		topview_back.setOnClickListener(this);
		ImageView topview_index =(ImageView) findViewById(R.id.topview_index);
		topview_index.setOnClickListener(this);
		MytextView topview_title =(MytextView) findViewById(R.id.topview_title);
		typeid = getIntent().getStringExtra("typeid");
		if(typeid.equals("1"))
		topview_title.setText("荣誉证书");
		else
		topview_title.setText("奖学金证书");
    	// A missing id falls back to 0, and that value is still sent in the request.
    	int id = getIntent().getIntExtra("id", 0);

		shared = getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		editor = shared.edit();
		// If no uid is stored, an empty string is sent as the uid parameter.
		uid = shared.getString("uid", "");//读取用户信息中uid

    	WebView webView = (WebView) findViewById(R.id.xiaoli);
    	WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);//显示放大缩小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);//可任意比例缩放，图片自适应屏幕
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);// 支持JS
        // 支持定位
        webSettings.setGeolocationEnabled(true);
       

        webView.requestFocus();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

        		// dialog is only assigned after loadUrl, but the page loads asynchronously, so
        		// this callback runs after onCreate has set it.
        		dialog.dismiss();
            }
        });
        //请求动态填充html内容
        webView.loadUrl("http://api.example/jiekou.php?m=Home&c=Zhengshu&a=index&id="+id+"&uid="+uid);
      //支持长按
        registerForContextMenu(webView);
 		dialog = ProgressDialog.show(this,null,"加载中，请稍后..");
    }
	@Override
	protected void onDestroy() {
		// Dismisses the dialog so it does not outlive the activity window.
		dialog.dismiss();
		super.onDestroy();
	}
	@Override
    public void onClick(View v) {
    	
    	super.onClick(v);
    }
}
