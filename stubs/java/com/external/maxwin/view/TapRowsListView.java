// Shared part of the Maxwin XListView stand-ins: a ListView with a tappable refresh row on top and a load-more row at the bottom;
// a tapped row reads 正在加载… until the list's owner calls stopRefresh or stopLoadMore.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

abstract class TapRowsListView extends ListView {

    private final TextView refreshRow;
    private final TextView loadMoreRow;

    TapRowsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshRow = addRow(context, "刷新", true);
        loadMoreRow = addRow(context, "加载更多", false);
        loadMoreRow.setVisibility(GONE);
    }

    // The row sits in a wrapper, so a hidden row takes no height in the list.
    private TextView addRow(Context context, String label, final boolean top) {
        final TextView row = new TextView(context);
        row.setText(label);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (row.getVisibility() != VISIBLE) {
                    return;
                }
                row.setText("正在加载…");
                if (top) {
                    refresh();
                } else {
                    loadMore();
                }
            }
        });
        if (top) {
            addHeaderView(wrapper);
        } else {
            addFooterView(wrapper);
        }
        return row;
    }

    abstract void refresh();

    abstract void loadMore();

    public void setPullRefreshEnable(boolean enable) {
        refreshRow.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        loadMoreRow.setVisibility(enable ? VISIBLE : GONE);
    }

    // The rows show no time, so this has nothing to do.
    public void setRefreshTime() {
    }

    public void stopRefresh() {
        refreshRow.setText("刷新");
    }

    public void stopLoadMore() {
        loadMoreRow.setText("加载更多");
    }
}
