package com.velroto.ihd.iccnu;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the image loader once for the whole process.
 */
public class ICCNUAPP extends Application {

	/**
	 * Display options shared by every banner image; memory and disk cache on.
	 */
	public static DisplayImageOptions options;

	@Override
	public void onCreate() {
		super.onCreate();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
