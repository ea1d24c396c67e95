/*
 * Lists the results of a student search. The name, number, college and major from the launching
 * intent are handed to ChaxunModel, whose newsArrayList backs a ChaxunAdapter in a pull-to-refresh
 * XListView. Pulling down repeats the first query and pulling up asks the model for more with the
 * same four values. Each model response stops both indicators and rebinds the adapter to the
 * model's current list.
 */
package com.velroto.ihd.iccnu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.ToastView;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.adapter.ChaxunAdapter;
import com.velroto.ihd.iccnu.model.ChaxunModel;
import com.velroto.ihd.iccnu.myview.MytextView;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class E8_ChaxunlistActivity extends CommonActivity implements BusinessResponse,XListView.IXListViewListener{
	private XListView mListView;
	private String uid;
	private ChaxunModel dataModel;
	private Context mcontext;
	private ChaxunAdapter listAdapter;
	private View headView;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private String xh;
	private String xm;
	private String zy;
	private String xy;
	private WebView newsinfo;
	private String utype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kongjiaoshi);
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		uid = shared.getString("uid", "");
		utype = shared.getString("utype", "");
		// Without a stored uid the sign-in screen is started, but this screen still finishes its
		// setup and sends the query.
		if(uid.equals("")){
			//提示：请先登录。
			ToastView toast3 = new ToastView(this, "请您先登录");
			toast3.setGravity(Gravity.CENTER, 0, 0);
			toast3.show();
			//登录界面
      	    Intent intent = new Intent(this, E10_SigninActivity.class);
      	    startActivity(intent);
		}
		//返回主页
		ImageView topview_back=(ImageView)findViewById(R.id.topview_back);
		topview_back.setOnClickListener(this);
		
		ImageView topview_index=(ImageView)findViewById(R.id.topview_index);
		topview_index.setOnClickListener(this);
		
		MytextView mTitle = (MytextView)findViewById(R.id.topview_title);
		mcontext = this;
		mTitle.setText("查询结果");
		
		mListView = (XListView) findViewById(R.id.kongjiaoshi);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this, 0);
		
		xm = this.getIntent().getStringExtra("xingming");
		xh = this.getIntent().getStringExtra("xuehao");
		xy = this.getIntent().getStringExtra("xueyuan");
		zy = this.getIntent().getStringExtra("zhuanye");
		
		// dataModel is always null on a fresh onCreate, so the first query is sent here; the
		// response listener is added right after.
		if (dataModel == null) {
			dataModel = new ChaxunModel(this);
			dataModel.fetchchaxun(xm, xh, xy, zy);
		}
		
		dataModel.addResponseListener(this);
		
		listAdapter = new ChaxunAdapter(this, dataModel);
		mListView.setAdapter(listAdapter);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		// Both indicators are stopped first, so the refresh or load-more animation ends whatever
		// the response holds.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		if (listAdapter == null){			
			if(dataModel.newsArrayList.size()!=0){
				listAdapter = new ChaxunAdapter(this, dataModel);
				mListView.setAdapter(listAdapter);
			}
		}
		else{
			// The adapter's list is pointed at the model's current list before
			// notifyDataSetChanged redraws, so the rows show whatever the last fetch stored.
			listAdapter.dataList = dataModel.newsArrayList;
			listAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onRefresh(int id) {
		
		dataModel.fetchchaxun(xm, xh, xy, zy);
	}

	@Override
	public void onLoadMore(int id) {
		dataModel.fetchmorechaxun(xm, xh, xy, zy);
	}

}
