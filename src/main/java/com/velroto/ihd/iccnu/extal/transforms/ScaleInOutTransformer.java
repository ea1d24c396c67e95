/*
 * Shrinks pages to scale 1 - |position|, pivoting on the left edge for negative position and the
 * right edge otherwise, so position -0.25 gives scale 0.75.
 */
package com.velroto.ihd.iccnu.extal.transforms;

import android.view.View;

/**
 * 3D
 * 
 */
public class ScaleInOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform ( View view, float position ) {
        view.setPivotX(position < 0 ? 0 : view.getWidth());
        view.setPivotY(view.getHeight() / 2f);
        float finalScale;
        if (position < 0) {
            finalScale =  1 + position;
        } else {
            finalScale =  1 - position;
        }
        view.setScaleX(finalScale);
        view.setScaleY(finalScale);
    }
}
