/*
 * Adapter for a list of comments, each showing the commenter name, praise count and text. The icon
 * depends on a boolean preference keyed by comment id plus "haveComment": while it is false, the
 * icon is tappable and sends a PRAISE message carrying the comment id to parentHandler.
 * parentHandler must be set before any tap.
 */
package com.velroto.ihd.iccnu.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.bean.Comment;
import com.velroto.ihd.iccnu.tool.AbViewHolder;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.mLog;

import java.util.ArrayList;
import java.util.List;

public class B1_commentAdapter extends BaseAdapter {
	List<Comment> datas = new ArrayList<Comment>();
	Context context;
	
	public B1_commentAdapter(Context context) {
		this.context = context;
	}
	public void setDatas(List<Comment> datas){
		this.datas = datas;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return datas!=null?datas.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * These fields are overwritten on each getView call, so they hold the last row that was bound,
	 * not the row that was clicked.
	 */
	String user_id;
	String comment_id;
	public final static int PRAISE = 1;
	public Handler parentHandler;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null)
			convertView = LayoutInflater.from(context).inflate(R.layout.b1_commentcell, null);
		
		ImageView icon = AbViewHolder.get(convertView, R.id.icon);
		TextView name = AbViewHolder.get(convertView, R.id.name);
		TextView number = AbViewHolder.get(convertView, R.id.number);
		TextView msg = AbViewHolder.get(convertView, R.id.msg);
		
		if(!datas.isEmpty()){
			Comment bean = datas.get(position);
			comment_id = bean.getId();
			user_id = bean.getUser_id();
			String comment_text = bean.getComment_text();
			String comment_name = bean.getComment_name();
			String comment_praise = bean.getComment_praise();
			
			// For example, comment id "15" is looked up under the key "15haveComment".
			boolean haveComment = PreferencesUtils.getBoolean(context, comment_id+"haveComment");
			if(!haveComment){
				icon.setImageResource(R.drawable.icon_comment);
				icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rereads the id from the captured position, because the comment_id field
						// may by now belong to another row.
						comment_id = datas.get(position).getId();
						mLog.e("发送Msg:准备点赞:comment_id="+comment_id);
						//回调给父类的handler执行具体的点赞操作
						Message msg = new Message();
						msg.what = PRAISE;
						msg.obj = comment_id;
						// Calls handleMessage directly, so the praise handling runs synchronously
						// on the click thread instead of going through the message queue.
						parentHandler.handleMessage(msg);
					}
				});
			}else {
				icon.setImageResource(R.drawable.icon_comment2);
				// Recycled views can carry a listener from a tappable row, so the listener is
				// cleared here.
				icon.setOnClickListener(null);
			}
			
			name.setText(comment_name);
			number.setText(comment_praise);
			msg.setText(comment_text);
		}
		return convertView;
	}

}
