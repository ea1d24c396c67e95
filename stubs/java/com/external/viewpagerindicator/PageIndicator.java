// Stand-in for ViewPagerIndicator's PageIndicator: a view showing which page of a ViewPager is current.
package com.external.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator {
    void setViewPager(ViewPager view);

    void setCurrentItem(int item);

    void notifyDataSetChanged();
}
