/*
 * Groups home-page news items (NEWS) three to a row and hands each group to a ThreeNewCell.
 * getCount gives the number of rows, and bindData cuts the matching slice of the list for that
 * row's cell.
 */
package com.velroto.ihd.iccnu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.component.ThreeNewCell;
import com.velroto.ihd.iccnu.model.HomeModel;
import com.velroto.ihd.iccnu.protocol.NEWS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IndexnewAdapter extends BeeBaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Context context;
	private HomeModel dataModel;

	/**
	 * Only this constructor sets dataModel, which getCount reads.
	 */
	public IndexnewAdapter(Context c, HomeModel dataModel) {
		super(c, dataModel.newsArrayList);
		this.context = c;
		this.dataModel = dataModel;
	}

	public IndexnewAdapter(Context c, ArrayList dataList) {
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

	/**
	 * Rounds up so a partial last group still gets a row: 7 items give ceil(7/3.0) = 3 rows, and 0
	 * items give none.
	 */
	@Override
	public int getCount() {
		return (int) Math.ceil(dataModel.newsArrayList.size() * 1.0 / 3);
	}

	/**
	 * For row 2 of 7 items the slice is subList(6, min(9, 7)), which holds one item; the min keeps
	 * the end index inside the list. The inflated layout's root must be a ThreeNewCell for the
	 * cast to succeed.
	 */
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
		// 截取，最后一行可能不足三条
		List<NEWS> itemList = dataList.subList(position * 3,
				Math.min(position * 3 + 3, dataList.size()));
		// 绑定数据
		((ThreeNewCell) cellView).bindData(itemList);
		return null;
	}

	@Override
	public View createCellView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.index_new_cell2, null);
		return view;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		Log.e("Main", "positon:>>>" + position);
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

}
