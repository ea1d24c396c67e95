// Stand-in for AndBase's AbDialogUtil: shows one dialog holding a view, and removes it.
package com.ab.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class AbDialogUtil {

    private static Dialog dialog;

    public static void showDialog(View view) {
        removeDialog(view.getContext());
        dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
    }

    public static void removeDialog(Context context) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
