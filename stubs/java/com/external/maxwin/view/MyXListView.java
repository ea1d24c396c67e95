// Stand-in for Maxwin's MyXListView: the XListView twin with its own listener type.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyXListView extends TapRowsListView {

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    private IXListViewListener listener;
    private int listenerId;

    public MyXListView(Context context, AttributeSet attrs) {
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
