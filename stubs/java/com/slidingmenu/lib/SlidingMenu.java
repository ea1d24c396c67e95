// Stand-in for jfeinstein's SlidingMenu: holds the activity's content above a menu; toggle() or a swipe slides the content aside to show the menu.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private int behindOffset;
    private boolean menuShowing;
    private OnOpenedListener openedListener;
    private int touchMode;
    private float downX = -1;

    public SlidingMenu(Activity activity) {
        super(activity);
        behind = new FrameLayout(activity);
        behind.setVisibility(INVISIBLE);
        above = new FrameLayout(activity);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Only the left menu exists here.
    public void setMode(int mode) {
    }

    // Where a swipe to the right opens the menu: from the left edge (MARGIN) or anywhere (FULLSCREEN).
    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    // The menu does not follow the finger: a swipe past the touch slop opens it (rightwards) or closes it (leftwards).
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swiped(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swiped(ev) || downX >= 0;
    }

    private boolean swiped(MotionEvent ev) {
        float x = ev.getX();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float edge = 48 * getResources().getDisplayMetrics().density;
            boolean from = menuShowing || touchMode == TOUCHMODE_FULLSCREEN || touchMode == TOUCHMODE_MARGIN && x < edge;
            downX = from ? x : -1;
        } else if (downX >= 0 && ev.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (menuShowing ? x - downX < -slop : x - downX > slop) {
                downX = -1;
                toggle();
                return true;
            }
        }
        return false;
    }

    // The menu is as wide as the screen less this offset.
    public void setBehindOffsetRes(int resID) {
        behindOffset = getResources().getDimensionPixelSize(resID);
        ((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
        behind.requestLayout();
    }

    // The menu does not move or fade while opening, so these have nothing to do.
    public void setBehindScrollScale(float scale) {
    }

    public void setFadeEnabled(boolean enabled) {
    }

    public void setFadeDegree(float degree) {
    }

    // Moves the activity's content into this view and puts this view in its place.
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View content = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            above.addView(content);
        }
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        above.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int res) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, behind, true);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void toggle() {
        if (menuShowing) {
            menuShowing = false;
            above.setTranslationX(0);
            behind.setVisibility(INVISIBLE);
        } else {
            menuShowing = true;
            behind.setVisibility(VISIBLE);
            above.setTranslationX(getResources().getDisplayMetrics().widthPixels - behindOffset);
            if (openedListener != null) {
                openedListener.onOpened();
            }
        }
    }
}
