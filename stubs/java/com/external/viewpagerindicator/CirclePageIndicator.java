// Stand-in for ViewPagerIndicator's CirclePageIndicator: one dot per page, the current page's dot in another colour.
package com.external.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(0xFFDDDDDD);
        currentPaint.setColor(0xFF4EC6DE);
    }

    // Like the real indicator, this takes the pager's one page-change listener.
    @Override
    public void setViewPager(ViewPager view) {
        // The library throws IllegalStateException for a pager without an adapter; this stub
        // accepts such a pager and just draws no dots.
        viewPager = view;
        // This redraws only when a page is selected, whereas by default the library's indicator
        // also slides the current dot while a page is being dragged.
        view.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageCount() * radius * 3) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float step = radius * 3;
        float x = (getWidth() - step * (count - 1)) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, y, radius, i == current ? currentPaint : pagePaint);
        }
    }
}
