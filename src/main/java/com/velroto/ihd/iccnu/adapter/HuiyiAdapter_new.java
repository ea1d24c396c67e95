/*
 * Lists meeting notices (HUIYI) one per row, using native text and image views in place of an HTML
 * page. getView inflates or reuses a cell, stores the position in its holder and calls bindData.
 * bindData copies the row's title, department and time into the TextViews, sets the isyd
 * indicator, and installs a click listener that opens the detail activity with the row's id.
 */
package com.velroto.ihd.iccnu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.activity.A1_Huiyidetail_activity;
import com.velroto.ihd.iccnu.model.HuiyiModel;
import com.velroto.ihd.iccnu.protocol.HUIYI;
import com.velroto.ihd.iccnu.tool.mLog;

import java.util.ArrayList;
import java.util.List;

public class HuiyiAdapter_new extends BeeBaseAdapter {

	private Context context;
	private WebView webView;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private List<HUIYI> itemList = null;
	private HuiyiModel dataModel;

	/**
	 * Only this constructor sets dataModel, which getCount reads.
	 */
	public HuiyiAdapter_new(Context c, HuiyiModel dataModel) {
		super(c, dataModel.newsArrayList);
		this.context = c;
		this.dataModel = dataModel;
	}

	public HuiyiAdapter_new(Context c, ArrayList dataList) {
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
		View view = LayoutInflater.from(mContext).inflate(R.layout.huiyi_cell2_new, null);
		return view;
	}

	/**
	 * A recycled view returns the holder it was tagged with when first created; the value bindData
	 * returns is ignored.
	 */
	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		BeeCellHolder holder = null;
		if (null == cellView) {
			cellView = createCellView();
			Log.e("Main", "positon:>>>" + position + ">>>绑定数据");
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

	/**
	 * Works on a one-element subList at position, so position must lie within the list.
	 */
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {// 和绑定很像，映射
		// 截取范围
		itemList = dataList.subList(position, position + 1);
		mLog.e("itemList.get(0).huiyititle="+itemList.get(0).huiyititle);
	    // The row's values are copied into final locals so the click listener below captures this
	    // row's id; the shared itemList field is replaced on the next bind.
	    final String huiyititle =itemList.get(0).huiyititle;
	    final String bumen = itemList.get(0).bumen;
	    final String shijian = itemList.get(0).shijian;
	    final int huiyiid = itemList.get(0).huiyiid;
	    final int isyd = itemList.get(0).isyd;
		TextView huiyititleTv = (TextView) cellView.findViewById(R.id.huiyititle);
		TextView bumenTv = (TextView) cellView.findViewById(R.id.bumen);
		TextView shijianTv = (TextView) cellView.findViewById(R.id.shijian);
		ImageView isydIv = (ImageView) cellView.findViewById(R.id.isyd);
		
		huiyititleTv.setText(huiyititle);
		bumenTv.setText(bumen);
		shijianTv.setText(shijian);
		// Both branches set visibility because a recycled cell keeps the state its last row left;
		// isyd 0 shows the indicator and any other value hides it.
		if(isyd==0){
			isydIv.setVisibility(View.VISIBLE);
		}else{
			isydIv.setVisibility(View.GONE);
		}
		RelativeLayout bg = (RelativeLayout) cellView.findViewById(R.id.bg);
		// A new listener is set on every bind, replacing the one from the view's previous row, so
		// a tap opens the notice the cell currently shows.
		bg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, A1_Huiyidetail_activity.class);
				it.putExtra("huiyiid",huiyiid);
				mContext.startActivity(it);
				
			}
		});
		return null;
	}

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
