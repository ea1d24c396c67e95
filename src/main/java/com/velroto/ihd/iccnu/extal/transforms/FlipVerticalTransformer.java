/*
 * Flips pages about their centre by -180 degrees per unit position and hides a page once it passes
 * 90 degrees, e.g. position 0.6 gives -108 and alpha 0.
 */
package com.velroto.ihd.iccnu.extal.transforms;

import android.view.View;

/**
 * 3D
 * 
 */
public class FlipVerticalTransformer extends ABaseTransformer {

    @Override
    protected void onTransform ( View view, float position ) {
        final float rotation = -180f * position;

        view.setAlpha(rotation > 90f || rotation < -90f ? 0f : 1f);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationX(rotation);
    }
}
