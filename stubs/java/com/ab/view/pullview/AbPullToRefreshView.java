// Stand-in for AndBase's AbPullToRefreshView: a vertical layout around the list, with a refresh row above it and a load-more row below it.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private final AbListViewHeader headerView;
    private final AbListViewFooter footerView;
    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterLoadListener footerLoadListener;

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new AbListViewHeader(context);
        footerView = new AbListViewFooter(context);
        // A tap on this row starts the refresh in this stub, whereas AndBase's AbPullToRefreshView
        // starts it when the list is pulled down past its top.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerRefreshListener != null) {
                    headerView.setBusy(true);
                    headerRefreshListener.onHeaderRefresh(AbPullToRefreshView.this);
                }
            }
        });
        // A tap on this row starts loading more in this stub, whereas AndBase starts it when the
        // list is pulled up past its end.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerLoadListener != null) {
                    footerView.setBusy(true);
                    footerLoadListener.onFooterLoad(AbPullToRefreshView.this);
                }
            }
        });
    }

    // The rows go around the children from the layout file, which take the height that is left.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerLoadListener = listener;
    }

    public AbListViewHeader getHeaderView() {
        return headerView;
    }

    public AbListViewFooter getFooterView() {
        return footerView;
    }

    public void onHeaderRefreshFinish() {
        headerView.setBusy(false);
    }

    public void onFooterLoadFinish() {
        footerView.setBusy(false);
    }
}
