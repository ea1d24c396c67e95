// Stand-in for BeeFramework's BeeBaseAdapter: a list adapter that builds a cell view and holder, then binds data.
package com.BeeFramework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BeeBaseAdapter extends BaseAdapter {

    protected Context mContext;
    public ArrayList dataList;

    public BeeBaseAdapter(Context c, ArrayList dataList) {
        this.mContext = c;
        this.dataList = dataList;
    }

    public static class BeeCellHolder {
        public int position;
    }

    protected abstract BeeCellHolder createCellHolder(View cellView);

    protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h);

    public abstract View createCellView();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        BeeCellHolder holder;
        if (cellView == null) {
            cellView = createCellView();
            holder = createCellHolder(cellView);
            cellView.setTag(holder);
        } else {
            holder = (BeeCellHolder) cellView.getTag();
        }
        if (holder != null) {
            holder.position = position;
        }
        bindData(position, cellView, parent, holder);
        return cellView;
    }
}
