/*
 * Fills placeholders in an HTML asset with the first three NEWS items and loads the page into a
 * WebView. When a link in that page is followed, it opens a news screen. bindData reads a
 * comma-separated list of read ids from private preferences and greys the title of any item found
 * there. It HTML-escapes the text fields and loads the result with the asset folder as base URL.
 * The nested client turns each followed URL into an integer newid for B1_newsActivity, so the
 * template's links must be bare numeric ids relative to that base.
 */
package com.velroto.ihd.iccnu.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.BeeFramework.Utils.FileUtils;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.activity.B1_newsActivity;
import com.velroto.ihd.iccnu.protocol.NEWS;

import java.util.List;

public class ThreeNewCell extends LinearLayout{
	Context mContext;
	private WebView webView;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	public ThreeNewCell(Context context, AttributeSet attrs ){
		super(context, attrs);
		mContext = context;
	}

	public void bindData(List<NEWS> listData) {
		// Lists with fewer than three items leave the view untouched; extra items beyond the third
		// are ignored, and a null list throws here.
		if(listData.size()>2){
			shared = mContext.getSharedPreferences("xinwenyuedu", Context.MODE_PRIVATE);
			editor = shared.edit();
			// A comma is appended so the last stored id is also followed by one, e.g. "3,12"
			// becomes "3,12,". Then ",12," matches while ",2," does not, which keeps id 2 from
			// matching inside 12.
			String yidunew = shared.getString("yidunew", "")+",";
			// The WebView is looked up among this layout's children, so bindData must run only
			// after the layout containing R.id.index_cells has been inflated into this cell.
			webView = (WebView)findViewById(R.id.index_cells);
			WebSettings webSettings = webView.getSettings(); //5.当webview不是网页，而是一些javascript内容
	        webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);//7.设置大视图模式，把大视图不适应屏幕的窗口，手动调到适应
	        webSettings.setLoadWithOverviewMode(true);//10.调整到overview模式，当显示页面内容缩小到最小时，再点击会自动放大原始大小
	        webSettings.setSupportMultipleWindows(true);//9.设置支持多窗口
	        webView.setHorizontalScrollBarEnabled(false);//2.WebViewb不显示水平滚动条
			NEWS newsOne = listData.get(0);
			NEWS newsTwo = listData.get(1);
			NEWS newsThree = listData.get(2);
			
			// Each String.replace swaps every occurrence of its token; a token missing from the
			// template leaves the HTML unchanged rather than failing.
			String html = FileUtils.readAssest(mContext, "index.html");
			html=html.replace("@csspath", "index_default.css")
						.replace("@fontName0", "FZBIAOYSK").replace("@fontPath0", "FZBIAOYSK.TTF")
						.replace("@iconPath0", "images/icon_01.png").replace("@iconPath1", "images/icon_02.png")
						.replace("@iconPath2", "images/icon_03.png");
			// Already-read items get their escaped title wrapped in a grey font tag; only the
			// title text is escaped, the added markup is inserted as HTML.
			if(yidunew.contains(","+newsOne.newid+",")){
				html = html.replace("@index_cellone_tt", "<font style='color:#999999'>" + TextUtils.htmlEncode(newsOne.newtitle) + "</font>");
			}else{
				html = html.replace("@index_cellone_tt", TextUtils.htmlEncode(newsOne.newtitle));
			}
			// Only the first item fills a bumen placeholder; the second and third items have no
			// such slot.
			html = html.replace("@index_cellone_bm", TextUtils.htmlEncode(newsOne.bumen));
			html = html.replace("@index_cellone_sj", TextUtils.htmlEncode(newsOne.shijian));
			// Concatenating with an empty string turns pinglunnum into text before it is escaped.
			html = html.replace("@index_cellone_pl", TextUtils.htmlEncode(newsOne.pinglunnum+""));
			html = html.replace("@index_cellone_img", TextUtils.htmlEncode(newsOne.newimage));
			// newid is inserted unescaped; the link handler parses it back with Integer.parseInt,
			// so it must stay a plain number.
			html = html.replace("@index_cellone_newid", ""+newsOne.newid);
			
			if(yidunew.contains(","+newsTwo.newid+",")){
				html = html.replace("@index_celltwo_tt", "<font style='color:#999999'>" + TextUtils.htmlEncode(newsTwo.newtitle) + "</font>");
			}else{
				html = html.replace("@index_celltwo_tt", TextUtils.htmlEncode(newsTwo.newtitle));
			}
			html = html.replace("@index_celltwo_sj", TextUtils.htmlEncode(newsTwo.shijian));
			html = html.replace("@index_celltwo_pl", TextUtils.htmlEncode(newsTwo.pinglunnum+""));
			html = html.replace("@index_celltwo_img", TextUtils.htmlEncode(newsTwo.newimage));
			html = html.replace("@index_celltwo_newid", ""+newsTwo.newid);
			
			if(yidunew.contains(","+newsThree.newid+",")){
				html = html.replace("@index_cellthree_tt", "<font style='color:#999999'>" + TextUtils.htmlEncode(newsThree.newtitle) + "</font>");
			}else{
				html = html.replace("@index_cellthree_tt", TextUtils.htmlEncode(newsThree.newtitle));
			}
			html = html.replace("@index_cellthree_sj", TextUtils.htmlEncode(newsThree.shijian));
			html = html.replace("@index_cellthree_pl", TextUtils.htmlEncode(newsThree.pinglunnum+""));
			html = html.replace("@index_cellthree_img", TextUtils.htmlEncode(newsThree.newimage));
			html = html.replace("@index_cellthree_newid", ""+newsThree.newid);
			// Relative paths in the template, such as the CSS, font and icon files substituted
			// above, resolve against the asset folder through this base URL.
			String baseurl = "file:///android_asset/";
			webView.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8",null);
			
			webView.setWebViewClient(new MyWebViewClient());//3.表示在当点击webView上的链接时不调用系统浏览器，仍然在webView中显示
		}
	}
	/**
	 * Treats every navigation in the cell's WebView as a request to open a news item.
	 */
	private class MyWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("Main", "url>>>"+url.replace("file:///android_asset/", ""));
			Intent it = new Intent(mContext,B1_newsActivity.class);
			it.putExtra("newid", Integer.parseInt(url.replace("file:///android_asset/", "")));
			mContext.startActivity(it);
			return true;//返回true，其webView就不再加载这个url;返回false，其WebView就加载这个url;
		}
	}
}
