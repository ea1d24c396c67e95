/*
 * Plain list adapter for timetable rows that binds each course's name, time, place and teacher to
 * four text views. setDatas replaces the backing list.
 */
package com.velroto.ihd.iccnu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.bean.kebiao;
import com.velroto.ihd.iccnu.tool.AbViewHolder;
import com.velroto.ihd.iccnu.tool.mLog;

import java.util.ArrayList;
import java.util.List;

public class E3_kebiaoAdapter extends BaseAdapter {
	List<kebiao> datas = new ArrayList<kebiao>();
	Context context;
	
	public E3_kebiaoAdapter(Context context) {
		this.context = context;
	}
	public void setDatas(List<kebiao> datas){
		this.datas = datas;
	}
	@Override
	public int getCount() {
		// A null list throws inside the try; the exception is logged and the count stays 0.
		int count = 0;
		try {
			count = datas.size();
		} catch (Exception e) {
			mLog.e("getCount():"+e.getMessage());
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
			convertView = LayoutInflater.from(context).inflate(R.layout.e3_kebiaocell, null);
		
		TextView course_name = AbViewHolder.get(convertView, R.id.course_name);
		TextView course_time = AbViewHolder.get(convertView, R.id.course_time);
		TextView course_address = AbViewHolder.get(convertView, R.id.course_address);
		TextView course_teacher = AbViewHolder.get(convertView, R.id.course_teacher);
		
		// The list reads position directly, so it stays within 0 to getCount()-1.
		kebiao bean = datas.get(position);
		course_name.setText(bean.getCourse_name());
		course_time.setText(bean.getCourse_time());
		course_address.setText(bean.getCourse_address());
		course_teacher.setText(bean.getCourse_teacher());
		return convertView;
	}

}
