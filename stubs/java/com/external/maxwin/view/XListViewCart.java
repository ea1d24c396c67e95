// Stand-in for Maxwin's XListViewCart: only its listener interface is used.
package com.external.maxwin.view;

public class XListViewCart {

    public interface IXListViewListenerCart {
        void onRefresh(int id);

        void onLoadMore(int id);
    }
}
