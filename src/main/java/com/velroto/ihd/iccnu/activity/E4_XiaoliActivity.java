/*
 * Displays the school calendar page from the server in a zoomable WebView under a titled header,
 * with a progress dialog while it loads.
 */
package com.velroto.ihd.iccnu.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.myview.MytextView;

public class E4_XiaoliActivity extends CommonActivity
  {
  ProgressDialog dialog = null;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.xiaoli);

    ImageView topview_backimg = (ImageView)findViewById(R.id.topview_back);
    // Both header images send clicks to this activity's onClick, which passes them straight to
    // CommonActivity.
    topview_backimg.setOnClickListener(this);
    ImageView topview_home = (ImageView)findViewById(R.id.topview_index);
    topview_home.setOnClickListener(this);
    MytextView topview_title = (MytextView) findViewById(R.id.topview_title);
    topview_title.setText("校历");
    WebView wv = (WebView) findViewById(R.id.xiaoli);
    WebSettings s = wv.getSettings();
    s.setBuiltInZoomControls(true);
    s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    s.setUseWideViewPort(true);
    s.setLoadWithOverviewMode(true);
    s.setJavaScriptEnabled(true);
    s.setGeolocationEnabled(true);
    wv.requestFocus();//获取焦点
    wv.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view,String url){
        // The dialog is created at the end of onCreate, after loadUrl has started, and closed here
        // once the page finishes.
        dialog.dismiss();


      }

    });
    String url="http://app.example/jiekou.php?m=Home&c=Xiaoli&a=index";
    wv.loadUrl(url);
    dialog=ProgressDialog.show(this, null,"加载中，请稍后..");
  }
  @Override
  public void onClick(View v) {
    super.onClick(v);
  }

}
