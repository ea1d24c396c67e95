/*
 * Scales pages about their centre to 1 + position for negative position and |1 - position|
 * otherwise, so -0.25 gives 0.75. Alpha is 1 - (scale - 1) inside -1..1 and 0 outside.
 */
package com.velroto.ihd.iccnu.extal.transforms;

import android.view.View;

public class ZoomInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform ( View view, float position ) {
        float finalScale;


        if (position < 0) {
            finalScale =  1 + position;
        } else {
            finalScale =  Math.abs( 1 - position);
        }
        view.setScaleX(finalScale);
        view.setScaleY(finalScale);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY( view.getHeight() * 0.5f);
        view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (finalScale - 1));
    }
}
