/*
 * Shows message-center entries (MSGCENTER) as rows rendered from an HTML template in a WebView,
 * with an unread marker driven by a per-id preference flag. bindData fills msgcentercell.html with
 * the row's escaped fields and loads it. The adapter itself is exposed to the page as the js
 * object, so the page can call clickOnAndroid. That call bumps a stored msgNumber counter,
 * broadcasts action.refreshMsgNumber and sets the id's isRead flag, so the next bind of that row
 * drops the marker. Links followed inside the page go through MyWebViewClient to the detail
 * activity.
 */
package com.velroto.ihd.iccnu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.BeeFramework.Utils.FileUtils;
import com.BeeFramework.adapter.BeeBaseAdapter;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.activity.A1_Huiyidetail_activity;
import com.velroto.ihd.iccnu.model.MsgCenterModel;
import com.velroto.ihd.iccnu.protocol.MSGCENTER;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterAdapter extends BeeBaseAdapter {

	private Context context;
	private WebView webView;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private List<MSGCENTER> itemList = null;
	private MsgCenterModel dataModel;
	private int huiyiid;

	/**
	 * Only this constructor sets context and dataModel; bindData and clickOnAndroid use context
	 * for preferences, and getCount reads dataModel.
	 */
	public MsgCenterAdapter(Context c, MsgCenterModel dataModel) {
		super(c, dataModel.newsArrayList);
		this.context = c;
		this.dataModel = dataModel;
	}

	public MsgCenterAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		BeeCellHolder holder = new BeeCellHolder();
		return holder;
	}

	@Override
	public int getViewTypeCount() {
		return 1000;
	}

	@Override
	public int getCount() {
		return dataModel.newsArrayList.size();
	}

	@Override
	public View createCellView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_msgcenter, null);
		return view;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		BeeCellHolder holder = null;
		if (null == cellView) {
			cellView = createCellView();
			holder = createCellHolder(cellView);

			if (null != holder) {
				cellView.setTag(holder);
			}
		} else {
			holder = (BeeCellHolder) cellView.getTag();
		}

		if (null != holder) {
			holder.position = position;
		}

		bindData(position, cellView, parent, holder);
		return cellView;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {// 和绑定很像，映射
		// 截取范围
		itemList = dataList.subList(position, position + 1);
		// 获取控件
		webView = (WebView) cellView.findViewById(R.id.huiyi_cell);
		// 设置属性
		WebSettings wset = webView.getSettings();
		wset.setJavaScriptEnabled(true);
		wset.setUseWideViewPort(true);
		wset.setLoadWithOverviewMode(true);
		wset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setHorizontalScrollBarEnabled(false);

		// Registers this adapter under the name js, making its @JavascriptInterface methods
		// callable from the page's scripts.
		webView.addJavascriptInterface(this, "js");

		// 获取下来的文件数据
		String html = FileUtils.readAssest(mContext, "msgcentercell.html");
		html = html.replace("@csspath", "index_default.css");

		// 替换下一些换肤
		html = html.replace("@fontName0", "FZBIAOYSK");
		html = html.replace("@fontPath0", "FZBIAOYSK.TTF");

		html = html.replace("@iconPath0", "images/icon_01.png");
		html = html.replace("@iconPath1", "images/icon_02.png");

		// 替换数据
		html = html.replace("@news_tt",
				TextUtils.htmlEncode(itemList.get(0).huiyititle));
		html = html.replace("@news_bm",
				TextUtils.htmlEncode(itemList.get(0).bumen));
		html = html.replace("@news_sj",
				TextUtils.htmlEncode(itemList.get(0).shijian));
		html = html.replace("@news_newid", ""
				+ itemList.get(0).huiyiid);
		// The field keeps the id of the most recently bound row; the page passes its own id to
		// clickOnAndroid.
		huiyiid = itemList.get(0).huiyiid;
		html = html.replace("@news_content",
				TextUtils.htmlEncode("" + itemList.get(0).huiyititle));

		// 未读消息气泡的显示
		boolean isyd = PreferencesUtils.getBoolean(context,
				huiyiid+"isRead", false);
		// 第一次进入应用，通知都是未读状态
		if (!isyd) {
			// The flag key is the id followed by isRead, for example 42isRead, and it defaults to
			// false. An entry therefore gets an empty i element at @isyd until clickOnAndroid
			// marks it; read entries have the placeholder removed.
			html = html.replace("@isyd", "<i></i>");
		} else {
			// 已读则不显示小红点
			html = html.replace("@isyd", "");
		}

		String baseurl = "file:///android_asset/";
		// 加载html内容
		webView.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8",
				null);
		webView.setWebViewClient(new MyWebViewClient());
		return null;
	}

	/**
	 * Called from the page with the tapped entry's id. The counter is read, incremented and
	 * written back (3 becomes 4) before the broadcast is sent. The id's isRead flag is then set so
	 * later binds of that row omit the marker.
	 */
	@JavascriptInterface
	public void clickOnAndroid(int huiyiid) {
		int msgNumber = PreferencesUtils.getInt(context, "msgNumber", 0);
		msgNumber++;
		PreferencesUtils.putInt(context, "msgNumber", msgNumber);
		Intent intent = new Intent();
		intent.setAction("action.refreshMsgNumber");
		context.sendBroadcast(intent);
		PreferencesUtils.putBoolean(context, huiyiid+"isRead", true);
		PreferencesUtils.getBoolean(context, huiyiid+"isRead", false);
		new Handler().post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Strips the asset base URL from a followed link and parses the rest as the notice id, as
	 * HuiyiAdapter does; a link that is not an integer makes parseInt throw.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 页面跳转 并传过去通知id
			Intent it = new Intent(mContext, A1_Huiyidetail_activity.class);
			it.putExtra("huiyiid",
					Integer.parseInt(url.replace("file:///android_asset/", "")));
			mContext.startActivity(it);
			return true;
		}
	}
}
