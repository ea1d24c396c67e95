package com.velroto.ihd.iccnu.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. The message comes first, the context second.
 */
public class ToastUtils {

	public static void showShortMessage(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showError(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
