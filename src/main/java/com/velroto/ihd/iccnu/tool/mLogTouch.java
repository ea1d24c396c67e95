/*
 * Wraps android.util.Log like mLog but with its own static tag and switch, so touch logging can be
 * renamed or silenced without affecting mLog; each level method logs only while the flag is true.
 */
package com.velroto.ihd.iccnu.tool;

import android.util.Log;

public class mLogTouch {
	private static String LogTag = "Touch";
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
