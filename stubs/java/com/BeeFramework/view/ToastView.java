// Stand-in for BeeFramework's ToastView: a short Toast; cancel() removes the last one shown.
package com.BeeFramework.view;

import android.content.Context;
import android.widget.Toast;

public class ToastView {

    private static Toast lastShown;
    private final Toast toast;

    public ToastView(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
        lastShown = toast;
    }

    public static void cancel() {
        if (lastShown != null) {
            lastShown.cancel();
            lastShown = null;
        }
    }
}
