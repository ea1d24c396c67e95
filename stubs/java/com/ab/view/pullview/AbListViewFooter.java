// Stand-in for AndBase's AbListViewFooter: the tappable load-more row; shows the progress drawable while loading.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

public class AbListViewFooter extends TextView {

    private Drawable progressDrawable;

    public AbListViewFooter(Context context) {
        super(context);
        setText("加载更多");
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    public void setFooterProgressBarDrawable(Drawable drawable) {
        progressDrawable = drawable;
    }

    void setBusy(boolean busy) {
        setCompoundDrawablesWithIntrinsicBounds(busy ? progressDrawable : null, null, null, null);
    }
}
