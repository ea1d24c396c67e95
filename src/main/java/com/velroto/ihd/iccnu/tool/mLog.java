/*
 * Wraps android.util.Log with one static tag and on/off switch: each of the five level methods
 * logs msg under the current tag only while the flag is true. Both are static, so a setter call
 * affects every caller.
 */
package com.velroto.ihd.iccnu.tool;

import android.util.Log;

public class mLog {
	private static String LogTag = "demo";
	private static boolean LogFlag = true;

	public static boolean isLogFlag() {
		return LogFlag;
	}

	public static void setLogFlag(boolean logFlag) {
		LogFlag = logFlag;
	}

	public static String getLogTag() {
		return LogTag;
	}

	public static void setLogTag(String logTag) {
		LogTag = logTag;
	}

	public static void v(String msg) {
		if (LogFlag) {
			Log.v(LogTag, msg);
		}
	}

	public static void d(String msg) {
		if (LogFlag) {
			Log.d(LogTag, msg);
		}
	}

	public static void i(String msg) {
		if (LogFlag) {
			Log.i(LogTag, msg);
		}
	}

	public static void w(String msg) {
		if (LogFlag) {
			Log.w(LogTag, msg);
		}
	}

	public static void e(String msg) {
		if (LogFlag) {
			Log.e(LogTag, msg);
		}
	}

}
