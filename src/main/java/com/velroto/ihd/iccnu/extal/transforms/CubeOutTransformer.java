/*
 * Turns each page about a vertical axis at mid-height, on its right edge for negative position and
 * its left edge otherwise, by 90 degrees per unit, so -0.5 gives -45.
 */
package com.velroto.ihd.iccnu.extal.transforms;

import android.view.View;

/**
 * 3D
 * 
 */
public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform ( View view, float position ) {
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
