// Stand-in for Maxwin's XListView: tapping the top row asks for a refresh, the bottom row for more items.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

public class XListView extends TapRowsListView {

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    private IXListViewListener listener;
    private int listenerId;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(IXListViewListener l, int id) {
        listener = l;
        listenerId = id;
    }

    @Override
    void refresh() {
        if (listener != null) {
            listener.onRefresh(listenerId);
        }
    }

    @Override
    void loadMore() {
        if (listener != null) {
            listener.onLoadMore(listenerId);
        }
    }
}
