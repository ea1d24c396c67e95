package com.velroto.ihd.iccnu.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences. Everything lives in the "userInfo" file, the same file
 * the rest of the code reads uid and utype from directly.
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "userInfo";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		return getPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * null when the key is absent.
	 */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		return getPreferences(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * false when the key is absent.
	 */
	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	/**
	 * Removes every key of the file, the login (uid, utype, uname) included.
	 */
	public static void clear(Context context) {
		getPreferences(context).edit().clear().commit();
	}
}
