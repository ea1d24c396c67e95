/*
 * Binds message-center entries to list rows that show a shortened title and time, expand to the
 * full body on tap, and show an unread marker until the message counts as read. A message counts
 * as read when its server read value ends in "1" or a local flag says so. The expansion and
 * local-read flags live in preferences keyed by message id: the tap handler writes them and calls
 * notifyDataSetChanged, which makes getView rebind the rows from those flags. Reporting a read
 * posts the user id and message id, then on success refetches the message list through a new
 * MsgCenterModel.
 */
package com.velroto.ihd.iccnu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.velroto.ihd.iccnu.MyAPI;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.activity.A1_Huiyidetail_activity;
import com.velroto.ihd.iccnu.model.MsgCenterModel;
import com.velroto.ihd.iccnu.protocol.msgcenterResponseNew;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.TransformUtils;
import com.velroto.ihd.iccnu.tool.mLog;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterAdapter_new extends BeeBaseAdapter {

	private WebView webView;
	private List<msgcenterResponseNew.MSG> itemList = null;
	private Context context;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private int huiyiid;
	private MsgCenterModel dataModel;
	
	/**
	 * Only the base-class list is set here; context, dataModel and user_id stay null, and
	 * getCount, bindData and saveIsRead all read them.
	 */
	public MsgCenterAdapter_new(Context c, ArrayList dataList) {
		super(c, dataList);
	}
	
	public MsgCenterAdapter_new(Context c, MsgCenterModel dataModel) {
		// getCount reads dataModel.newsArrayList directly, while bindData reads the list handed to
		// the base class here.
		super(c, dataModel.newsArrayList);
		this.context = c;
		this.dataModel = dataModel;
		// Read once here and sent with every read report made by saveIsRead.
		user_id = PreferencesUtils.getString(context, "uid");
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
		return  dataModel.newsArrayList.size();
	}

	@Override
	public View createCellView() {
		return LayoutInflater.from(mContext).inflate(
				R.layout.item_msgcenter_new, null);
	}




	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		BeeCellHolder holder = null;
		// A new row gets a fresh holder stored as its tag, and a recycled row takes its holder
		// back from the tag; bindData then overwrites every field the row shows in both cases.
		if (cellView == null) {
			cellView = createCellView();
			holder = createCellHolder(cellView);

			if (holder != null) {
				cellView.setTag(holder);
			}
		} else {
			holder = (BeeCellHolder) cellView.getTag();
		}

		if (holder != null) {
			holder.position = position;

		}

		bindData(position, cellView, parent, holder);
		return cellView;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder holder) {
		// A one-element view of the item at this position, so every read below uses index 0.
		itemList = dataList.subList(position, position + 1);

        mLog.e("itemList.get(0).huiyititle="+itemList.get(0).getMsgcontent());
		String huiyititle= null;
		int previewLength=0;
		// Keeps at most 8 characters: length 20 gives previewLength 8, length 5 keeps all 5.
		if (itemList.get(0).getMsgcontent().length()>8){
			previewLength=8;
		}else {
			previewLength=itemList.get(0).getMsgcontent().length();
		}
		
		// The ellipsis is appended even when nothing was cut, so "Hello" becomes "Hello……".
		huiyititle=itemList.get(0).getMsgcontent().substring(0, previewLength)+"……";
		final String huiyicontent=itemList.get(0).getMsgcontent();
		final String bumen=itemList.get(0).getSource();
		final String shijian=itemList.get(0).getAddtime();
		// huiyiid and msg_id hold the same id; the first keys the preference flags and the second
		// is sent to the server.
		final String  huiyiid=itemList.get(0).getId();
		final String isyd=itemList.get(0).getIsread();
		final String msg_id=itemList.get(0).getId();
		
		TextView huiyititleTv=(TextView)cellView.findViewById(R.id.huiyititle);
		TextView bumenTv=(TextView)cellView.findViewById(R.id.bumen);
		TextView shijianTv=(TextView)cellView.findViewById(R.id.shijian);
		ImageView isydIv=(ImageView)cellView.findViewById(R.id.isyd);
		View line=cellView.findViewById(R.id.line);
		TextView msg=(TextView)cellView.findViewById(R.id.msg);
        
		huiyititleTv.setText(huiyititle);
		shijianTv.setText(shijian);
		
		
		// The full content goes into the body view, which is visible only while the row is
		// expanded.
		msg.setText(huiyicontent);

		// 展开状态和本地已读状态按消息id保存
		boolean isZhankai=PreferencesUtils.getBoolean(context, huiyiid+"isZhankai", false);
		boolean isYuedu=PreferencesUtils.getBoolean(context, huiyiid+"isYuedu", false);
		
	    RelativeLayout bg=(RelativeLayout)cellView.findViewById(R.id.bg);
		// The listener captures the flags as they were at bind time; after it writes new values,
		// the rebind reads them again, so each tap flips expansion exactly once.
		bg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The server is told only when neither the server value nor the local flag marks
				// the message read, which in practice means the first tap.
				if (!isyd.endsWith("1") && !isYuedu) {
				  saveIsRead(msg_id);
				}
				
				if (!isZhankai) {
					PreferencesUtils.putBoolean(context, huiyiid+"isZhankai", true);
				}else {
					PreferencesUtils.putBoolean(context, huiyiid+"isZhankai", false);
				}
				// The local read flag is set on every tap, so the marker hides at once without
				// waiting for the refetched server list.
				PreferencesUtils.putBoolean(context, huiyiid+"isYuedu", true);
				notifyDataSetChanged();
				
			}
		});
		
		
		if (!isZhankai) {
			line.setVisibility(View.GONE);
			msg.setVisibility(View.GONE);
		}else {
			line.setVisibility(View.VISIBLE);
			msg.setVisibility(View.VISIBLE);
		}
		
		// Uses the same test as the tap handler, so the marker and the server report always agree.
		if (!isyd.endsWith("1") && !isYuedu) {
			isydIv.setVisibility(View.VISIBLE);
		}else {
			isydIv.setVisibility(View.GONE);
		}
		

		return null;
	}
	@JavascriptInterface
	public void clickOnAndroid(String msg_id) {
		   int msgNumber=PreferencesUtils.getInt(context,"msgNumber",0);
      msgNumber--;
      PreferencesUtils.putInt(context,"msgNumber",msgNumber);
      saveIsRead(msg_id);
      new Handler().post(new Runnable() {
             @Override
             public void run() {
                                       }
                 });
            }
	
	String user_id;
	private void saveIsRead(String msg_id) {
		
		// The post is asynchronous, so the listener below runs after this method has returned.
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		
		String url = MyAPI.msgread;
		AbRequestParams params = new AbRequestParams();
		params.put("user_id", user_id);
		params.put("msg_id", msg_id);
		mLog.e("记录已阅读到网络");
		mLog.e("url:" + url);
		mLog.e("params:" + params.toString());
		
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String responseString) {
				mLog.e("onSuccess:content=" + TransformUtils.Unicode2Chinese(responseString));
				// On success a separate model instance refetches the list; this adapter's
				// dataModel is not touched here.
				MsgCenterModel mModel = new MsgCenterModel(context);
				mModel.fetchmsgcenter();
			}

			@Override
			public void onStart() {
				mLog.e("onStart");
			}

			// 完成后调用失败，成功
			@Override
			public void onFinish() {
				mLog.e("onFinish：");
				
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				mLog.e("onFailure：" + content);
			}
		});
		
	
		
	}
	/**
	 * 跳转会议详情
	 * 
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent it=new Intent(mContext, A1_Huiyidetail_activity.class);
			int huiyiid=Integer.parseInt(url.replace("file:///android_asset/", ""));
			it.putExtra("huiyiid",huiyiid);
			mContext.startActivity(it);
			return true;
		}
	}

				  
}
