package com.velroto.ihd.iccnu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.velroto.ihd.iccnu.protocol.KONGJIAOSHI;

import java.util.ArrayList;

/**
 * 空教室 rows: one line per entry (大节, 时间, 教室).
 */
public class KongjiaoshiAdapter extends BeeBaseAdapter {

	public KongjiaoshiAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return new BeeCellHolder();
	}

	@Override
	public View createCellView() {
		return LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, null);
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
		KONGJIAOSHI item = (KONGJIAOSHI) dataList.get(position);
		((TextView) cellView.findViewById(android.R.id.text1))
				.setText(item.jieshu + " " + item.shijian + " " + item.neirong);
		return cellView;
	}
}
