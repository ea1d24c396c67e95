package com.velroto.ihd.iccnu.myview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shakes the view sideways.
 */
public class CustomAnim extends Animation {

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Five swings of 20px, ending back in place.
		t.getMatrix().setTranslate((float) Math.sin(interpolatedTime * Math.PI * 10) * 20, 0);
	}
}
