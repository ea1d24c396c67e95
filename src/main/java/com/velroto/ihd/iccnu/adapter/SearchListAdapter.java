/*
 * Lists search results: a caller replaces the whole list with setData, and each row shows a news
 * title, department and time with the unread icon hidden. Tapping a row opens the news detail
 * activity with that item's id. Child views are fetched through AbViewHolder on the recycled row.
 */
package com.velroto.ihd.iccnu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.activity.B1_newsActivity;
import com.velroto.ihd.iccnu.protocol.NEWS;
import com.velroto.ihd.iccnu.tool.AbViewHolder;
import com.velroto.ihd.iccnu.tool.mLog;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	public ArrayList<NEWS> data = new ArrayList<NEWS>();
	
	public SearchListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
	
	 public void setData(ArrayList<NEWS> data){
	        // Only the reference is swapped; no change notification is sent from here.
	        this.data = data;
	    }
	
	@Override
	public int getCount() {
		// An empty list gives 0, and any exception, such as a null list, is logged and also gives
		// 0.
		int count = 0;
		try {
			if(!data.isEmpty()){
				count=data.size();
			}
		} catch (Exception e) {mLog.e("SearchListAdapter:抛出异常："+e.getMessage());}
		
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
		if(convertView==null){
			convertView = inflater.inflate(R.layout.huiyi_cell2_new, null);

            }
		RelativeLayout bg = AbViewHolder.get(convertView, R.id.bg);
		 TextView huiyititleTv=AbViewHolder.get(convertView, R.id.huiyititle);
		 TextView bumenTv=AbViewHolder.get(convertView, R.id.bumen);
		 TextView shijianTv=AbViewHolder.get(convertView, R.id.shijian);
		 ImageView isydIv=AbViewHolder.get(convertView, R.id.isyd);
		
		if(!data.isEmpty()){
			NEWS bean = data.get(position);

			
			huiyititleTv.setText(bean.getNewtitle());
			bumenTv.setText(bean.getBumen());
			shijianTv.setText(bean.getShijian());
			isydIv.setVisibility(View.GONE);
			
			final int newid=bean.getNewid();
			
			// The listener is replaced on each bind, so a recycled row opens the id of the item it
			// now shows.
			bg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it=new Intent(context, B1_newsActivity.class);
					it.putExtra("newid", newid);
					context.startActivity(it);
				}
			});
		}
		
		
		return convertView;
	}

}
