// Stand-in for BeeFramework's MyProgressDialog: a ProgressDialog showing a message.
package com.BeeFramework.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog {

    public Dialog mDialog;

    public MyProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        mDialog = dialog;
    }
}
