/*
 * Shows the leave-request lists for the user stored in the userInfo preferences, using two
 * WebViews. tabview holds a local tab page chosen by utype. Its client swallows every link and,
 * for recognised tab keywords, loads the matching server list into contentlist after a
 * connectivity check. contentlist shows those server pages. They can call back through the qingjia
 * bridge to post an approval and refresh, or follow a woyaoqingjia link that starts
 * E5_WyqingjiaActivity. uid and utype are read once in onCreate and reused in the list URLs and
 * the approval request.
 */
package com.velroto.ihd.iccnu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.BeeFramework.Utils.FileUtils;
import com.BeeFramework.view.ToastView;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.myview.MytextView;
import com.velroto.ihd.iccnu.tool.mLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class E5_QingjiaActivity extends CommonActivity{
  private WebView contentlist;
  private WebView tabview;
  private String url="";
  private Context mcontext;
  public String uid;
  public String utype;
  private SharedPreferences shared;
  private SharedPreferences.Editor editor;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    shared = getSharedPreferences("userInfo", MODE_PRIVATE);
    editor = shared.edit();
    // Both default to an empty string. utype decides which tab page is loaded, and both values are
    // added to each list URL.
    uid= shared.getString("uid", "");
    utype= shared.getString("utype", "");
    setContentView(R.layout.qingjiastu);

    ImageView topview_back = (ImageView)findViewById(R.id.topview_back);
    topview_back.setOnClickListener(this);
    ImageView topview_index = (ImageView)findViewById(R.id.topview_index);
    topview_index.setOnClickListener(this);
    MytextView topview_title = (MytextView) findViewById(R.id.topview_title);
    mcontext=this;
    topview_title.setText("请假列表");

    tabview = (WebView) findViewById(R.id.tabview);
    String data="";
    // utype "1" gets qjxs.html; any other value, including an empty one, gets qjls.html.
    if(utype.equals("1")){
      data = FileUtils.readAssest(this, "qjxs.html");
    }else{
      data = FileUtils.readAssest(this, "qjls.html");
    }
    //用baseurl可以引入其他外部资源.
    String baseurl = "file:///android_asset/";
    tabview.loadDataWithBaseURL(baseurl, data, "text/html", "UTF-8", null);
    tabview.getSettings().setJavaScriptEnabled(true);
    // This client turns tab link clicks into list loads in contentlist, and its onPageFinished
    // fills contentlist with the default list once the tab page has loaded.
    tabview.setWebViewClient(new MyWebViewClient1());
    tabview.setVisibility(View.VISIBLE);

    contentlist = (WebView) findViewById(R.id.contentlist);
    initWebView(contentlist);
    // Exposes a jsInterface instance to pages in contentlist under the JavaScript name qingjia, so
    // a page can call qingjia.shenpi(...).
    contentlist.addJavascriptInterface(new jsInterface(), "qingjia");
    contentlist.requestFocus();//获取焦点
    contentlist.setWebViewClient(new MyWebViewClient());
  }
  /**
   * Shared setup for the list view: JavaScript on, page scaled to the screen width, no horizontal
   * scrollbar, and a transparent background so the layout behind shows through.
   */
  private void initWebView(WebView newsinfo){
    WebSettings settings = newsinfo.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    newsinfo.setHorizontalScrollBarEnabled(false);
    newsinfo.setBackgroundColor(Color.TRANSPARENT);
  }


  @Override
  protected void onResume(){
    super.onResume();
  }



  public class jsInterface
  {

    @JavascriptInterface
    public void shenpi(String dataid,String status,String yijian){
      Log.e("Main",dataid+":审批id");
      String URL = "http://app.example/jiekou.php?m=Home&c=Qingjia&a=shenpicg";
      HttpPost httpPost = new HttpPost(URL);
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      params.add(new BasicNameValuePair("uid",uid));
      params.add(new BasicNameValuePair("id",dataid));
      params.add(new BasicNameValuePair("status",status));
      params.add(new BasicNameValuePair("yijian",yijian));
      try {
        httpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
        Log.e("Main",params.toString());
        HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
        // Only status 200 is examined; any other status ends the call without a message.
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
          String result = EntityUtils.toString(httpResponse.getEntity());
          Log.e("Main", result);
          // Success means the body is exactly 1; the page's shuaxin() is then run to reload the
          // list.
          if(result.equals("1")){
            // WebView calls must happen on the UI thread, so loadUrl is queued there with post
            // rather than called from the bridge thread.
            contentlist.post(new Runnable() {
              public void run() {
                contentlist.loadUrl("javascript:shuaxin();");
              }
            });
          }
          else{
            showerror("审批失败，请查看您的信息是否有误");
          }
        }
      } catch (ClientProtocolException e) {
        e.printStackTrace();
        showerror("审批失败，请检查您的网络");
      } catch (IOException e) {
        e.printStackTrace();
        showerror("审批失败，请检查您的网络");
      }
    }


    public void xiaojia(){
      Log.e("Main","销假流程暂未实现");
      showerror("销假流程暂未实现");
    }

    public void showerror(String msg){
      ToastView toast3 = new ToastView(mcontext, msg);
      toast3.setGravity(Gravity.CENTER, 0, 0);
      toast3.show();
    }
  }



  private class MyWebViewClient1 extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url ) {
      // Each tab link is matched by a keyword inside its URL and replaced by a list URL carrying
      // uhaoma=uid, utype and a shzt filter: yishenpi gives ysh, daishenpi gives dsh, daixiaojia
      // gives dxj. These three checks need the keyword after position 0, while chaxun may match
      // anywhere and opens the cx query page instead.
      if(url.indexOf("yishenpi")>0){
        url="http://app.example/jiekou.php?m=Home&c=Qingjia&a=index&uhaoma="+uid+"&utype="+utype+"&shzt=ysh";
        mLog.e("shouldOverrideUrlLoading:"+url);
        // Offline, error.html from the assets is shown in contentlist instead of the list request.
        if(!isNetworkConnected(mcontext)){
          showerror("数据加载失败，请检查您的网络");
          contentlist.loadUrl("file:///android_asset/error.html");
        }else{
          contentlist.loadUrl(url);
        }
      }else if(url.indexOf("daishenpi")>0){
        url="http://app.example/jiekou.php?m=Home&c=Qingjia&a=index&uhaoma="+uid+"&utype="+utype+"&shzt=dsh";
        mLog.e("shouldOverrideUrlLoading:"+url);
        if(!isNetworkConnected(mcontext)){
          showerror("数据加载失败，请检查您的网络");
          contentlist.loadUrl("file:///android_asset/error.html");
        }else{
          contentlist.loadUrl(url);
        }
      }else if(url.indexOf("daixiaojia")>0){
        url="http://app.example/jiekou.php?m=Home&c=Qingjia&a=index&uhaoma="+uid+"&utype="+utype+"&shzt=dxj";
        mLog.e("shouldOverrideUrlLoading:"+url);
        if(!isNetworkConnected(mcontext)){
          showerror("数据加载失败，请检查您的网络");
          contentlist.loadUrl("file:///android_asset/error.html");
        }else{
          contentlist.loadUrl(url);
        }
      }else
      if( url.indexOf("chaxun") != -1 ){
        url="http://app.example/jiekou.php?m=Home&c=Qingjia&a=cx&uhaoma="+uid+"&utype="+utype;
        mLog.e("shouldOverrideUrlLoading:"+url);
        if(!isNetworkConnected(mcontext)){
          showerror("数据加载失败，请检查您的网络");
          contentlist.loadUrl("file:///android_asset/error.html");
        }else{
          contentlist.loadUrl(url);
        }
      }
      // Returning true keeps tabview on its tab page for every link, matched or not; only
      // contentlist moves.
      return true;
    }
    @Override
    public void onPageFinished(WebView view,String url1){
      // Runs whenever tabview finishes a page, including the first tab asset, and loads the
      // unfiltered list with no shzt into contentlist. It writes the activity's url field, since
      // the parameter here is url1.
      url = "http://app.example/jiekou.php?m=Home&c=Qingjia&a=index&uhaoma="+uid+"&utype="+utype;
      Log.e("Main", url);

      contentlist.loadUrl(url);

    }
    @Override
    public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
    {
      super.onReceivedError( view, errorCode, description, failingUrl );
      showerror("数据加载失败，请检查您的网络");
      String data = FileUtils.readAssest(mcontext, "error.html");
      //用baseurl可以引入其他外部资源.
      String baseurl = "file:///android_asset/";
      // The error page replaces whatever the failing view was showing.
      view.loadDataWithBaseURL(baseurl, data, "text/html", "UTF-8", null);
    }
  }

  private class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url ) {


      // A woyaoqingjia link opens E5_WyqingjiaActivity and passes as uname the text after the last
      // colon; for a URL ending woyaoqingjia:abc that is abc.
      if(url.indexOf("woyaoqingjia")>0){
        Intent it = new Intent(mcontext, E5_WyqingjiaActivity.class);
        String uname = url.substring(url.lastIndexOf(":")+1);
        it.putExtra("uname",uname);
        mcontext.startActivity(it);
      }

      // Returns true for every URL, so links in list pages never navigate contentlist itself.
      return true;
    }
    @Override
    public void onPageFinished(WebView view,String url){
      Log.e("Main","contenlist页面加载完成了");

    }
    @Override
    public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
    {
      super.onReceivedError( view, errorCode, description, failingUrl );
      showerror("数据加载失败，请检查您的网络");
      String data = FileUtils.readAssest(mcontext, "error.html");
      //用baseurl可以引入其他外部资源.
      String baseurl = "file:///android_asset/";
      view.loadDataWithBaseURL(baseurl, data, "text/html", "UTF-8", null);
    }
  }



  private int getRespStatus(String urlStr){
    int status = -1;
    try {
      HttpHead req = new HttpHead(urlStr);
      HttpClient client = new DefaultHttpClient();
      HttpResponse resp = client.execute(req);
      status = resp.getStatusLine().getStatusCode();
    } catch (IOException e) {

    }
    return status;
  }




  /**
   * True only when there is an active network that reports itself available; a null context or no
   * active network gives false.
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
}
