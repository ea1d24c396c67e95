/*
 * Shows one news article. onCreateView wires the back and comment buttons and puts a WebView into
 * the header of a pull-to-refresh list. It takes the article id from the hosting activity's
 * intent, appends it to a history string in shared preferences, copies it to
 * B1_newsActivity.news_id for the comment page, and asks NewDetailModel to fetch the article. When
 * the model answers a NEW_INFO request, OnMessageResponse fills an asset HTML template with the
 * article fields and loads it. Pulling the list down fetches the same id again, and the static
 * comment_count view lets the comment fragment write the comment total here.
 */
package com.velroto.ihd.iccnu.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.Utils.FileUtils;
import com.BeeFramework.model.BusinessResponse;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.activity.B1_newsActivity;
import com.velroto.ihd.iccnu.model.NewDetailModel;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.slidingmenu.lib.SlidingMenu;

import org.json.JSONException;
import org.json.JSONObject;

public class B1_1_detailsFragment extends Fragment implements BusinessResponse,XListView.IXListViewListener{
    //左侧菜单栏
    SlidingMenu slidingMenu;
    //返回键
    private ImageView back;
    //评论键
    private ImageView topview_comment;
    private XListView xlistView;
    /**
     * Static, so it holds the view of the most recently created instance; B1_2_pinglunFragment
     * writes comment totals into it from its list callbacks.
     */
    public static TextView comment_count;
    private View headView;
    private NewDetailModel dataModel;
    //网页
    private WebView newsinfo;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.newdetail,container,false);

        // Private preferences file that holds the browsing history written below.
        shared = getActivity().getSharedPreferences("xinwenyuedu", getActivity().MODE_PRIVATE);
        editor = shared.edit();

        back = (ImageView) mainView.findViewById(R.id.topview_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// Closes the whole hosting activity, not just this page.
            	getActivity().finish();
            }
        });


        xlistView = (XListView) mainView.findViewById(R.id.newdetail);
        //加入头部
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.newdetail_cell, null);

        //新闻内容网页实例化
        newsinfo = (WebView) headView.findViewById(R.id.newsinfo);
        //加载网页
        initWebView();
        //评论数与评论键实例化
        comment_count = (TextView)mainView.findViewById(R.id.comment_count);
        topview_comment = (ImageView)mainView.findViewById(R.id.topview_comment);

        xlistView.addHeaderView(headView);

        //关闭上拉加载
        xlistView.setPullLoadEnable(false);
        //初始化刷新时间文字提示
        xlistView.setRefreshTime();
        // Registers this fragment for onRefresh and onLoadMore; both handlers below ignore the int
        // argument.
        xlistView.setXListViewListener(this, 1);

        // No adapter rows: the list exists only to carry the WebView header and the
        // pull-to-refresh gesture.
        xlistView.setAdapter(null);

        dataModel = new NewDetailModel(getActivity());
        dataModel.addResponseListener(this);
        // Falls back to 0 when the intent has no "newid" extra.
        dataModel.newid=getActivity().getIntent().getIntExtra("newid", 0);

        //记录浏览过的新闻
        String yidunew=shared.getString("yidunew","");
        // Each visit appends a comma and the id, so repeats are stored again; starting from "" and
        // visiting 12 then 7 gives ",12,7".
        editor.putString("yidunew",yidunew+","+dataModel.newid);
        editor.commit();


        Log.e("Main","newid:"+dataModel.newid);
        //全局记录news_id
        B1_newsActivity.news_id=""+dataModel.newid;
        // The reply arrives later in OnMessageResponse through the listener registered above.
        dataModel.fetchnewdetail(dataModel.newid);

        //评论界面
        initPinglun();

		return mainView;
	}
	//评论界面
	private void initPinglun() {
        topview_comment.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
            	// Moves the activity's pager to index 1; the comment fragment's back button
            	// returns it to index 0.
            	B1_newsActivity.viewpager.setCurrentItem(1);
            }
        });
    }
    private void initWebView() {
        WebSettings mWebSettings = newsinfo.getSettings();
        // 启用JavaScript
        mWebSettings.setJavaScriptEnabled(true);

        // Wide viewport plus overview mode makes the page scale down to fit the screen width.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        // 水平滚动条
        newsinfo.setHorizontalScrollBarEnabled(false);
        // 背景透明
        newsinfo.setBackgroundColor(Color.TRANSPARENT);

    }
	@Override
	public void OnMessageResponse(String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		Log.e("Main", url);
        // Stops the refresh animation for every response, including URLs that are not rendered
        // below.
        xlistView.stopRefresh();
        if(url.endsWith(ApiInterface.NEW_INFO)){
            xlistView.setRefreshTime();
            String html ;
            String baseurl;
            html=FileUtils.readAssest(getActivity(), "xqing.html");
            html= html.replace("@fontName0", "FZBIAOYSK");
            html=html.replace("@fontPath0","FZBIAOYSK.TTF" );
            html=html.replace("@cssPath0", "xqng_base.css");
            // Plain-text fields are HTML-encoded so characters like < or & show as text;
            // newcontent below is inserted unencoded so its own markup renders.
            html=html.replace("@newtitle",TextUtils.htmlEncode(dataModel.newdetail.newtitle));
            html=html.replace("@newimage",TextUtils.htmlEncode(dataModel.newdetail.newimage));
            html=html.replace("@bumen",TextUtils.htmlEncode(dataModel.newdetail.bumen));
            html=html.replace("@shijian",TextUtils.htmlEncode(dataModel.newdetail.shijian));
            html=html.replace("@newcontent",dataModel.newdetail.newcontent);
            // The asset base URL lets the template's relative font and CSS paths resolve to files
            // in the assets folder.
            baseurl="file:///android_asset/";
            newsinfo.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8",null);
            newsinfo.getSettings().setJavaScriptEnabled(true);
            // With a WebViewClient set, links clicked in the page load inside this WebView;
            // onPageFinished does nothing.
            newsinfo.setWebViewClient(new MyWebViewClient());

        }
	}

    public void onRefresh(int id){
        // Refetches the same article; the reply goes through OnMessageResponse and re-renders the
        // page.
        dataModel.fetchnewdetail(dataModel.newid);
    }
    /**
     * Left empty because pull-up loading is turned off in onCreateView.
     */
    public void onLoadMore(int id){

    }

	private class MyWebViewClient extends WebViewClient
	{
	    @Override
	    public void onPageFinished(WebView view, String url)
	    {
	    }
	}

	
}
