/*
 * Reads an HTML file from the app assets and shows it in a WebView, with the bundled html folder
 * as base URL so relative links in the page resolve there.
 */
package com.velroto.ihd.iccnu.tool;

import android.content.Context;
import android.webkit.WebView;

import com.BeeFramework.Utils.FileUtils;

public class HtmlUtil {

	public static void loadHtmlFromAssets(Context context, WebView wv,
                                          String htmlName) {
		String html = "";
		try {
			html = FileUtils.readAssest(context, htmlName);
			mLog.e("html：" + html);

			mLog.e("WebViewActivity:转化之前的html=" + html);

		} catch (Exception e) {
			mLog.e("html：失败" + e.getMessage());
		}

		String baseurl = "file:///android_asset/html/";
		mLog.e("WebViewActivity:baseurl=" + baseurl);
		// If reading failed, html keeps its initial empty value, so an empty page is loaded rather
		// than the exception propagating.
		wv.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8", null);

	}

}
