// Stand-in for AndBase's AbListViewHeader: the tappable refresh row; shows the progress drawable while refreshing.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

public class AbListViewHeader extends TextView {

    private Drawable progressDrawable;

    public AbListViewHeader(Context context) {
        super(context);
        setText("刷新");
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    public void setHeaderProgressBarDrawable(Drawable drawable) {
        progressDrawable = drawable;
    }

    void setBusy(boolean busy) {
        setCompoundDrawablesWithIntrinsicBounds(busy ? progressDrawable : null, null, null, null);
    }
}
