package com.velroto.ihd.iccnu.extal.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page transformers: each page's offset goes to onTransform.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {
		onTransform(view, position);
	}

	/**
	 * @param position page offset from the centre: 0 centred, -1 one page left, 1 one page right
	 */
	protected abstract void onTransform(View view, float position);

	// Whether the transformer keeps the default paging movement; unused here.
	protected boolean isPagingEnabled() {
		return false;
	}
}
