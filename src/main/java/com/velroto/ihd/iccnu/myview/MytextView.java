package com.velroto.ihd.iccnu.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's title font (asset FZBIAOYSK.TTF).
 */
public class MytextView extends TextView {

	public MytextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		try {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "FZBIAOYSK.TTF"));
		} catch (Exception e) {
			// keeps the default font
		}
	}
}
