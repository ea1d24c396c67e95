/*
 * Tilts each page about its bottom-centre point by -15 × position × -1.25, that is 18.75 degrees
 * per unit. Position 1 rotates 18.75 clockwise and -1 rotates 18.75 the other way.
 */
package com.velroto.ihd.iccnu.extal.transforms;

import android.view.View;

public class RotateDownTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        final float rotation = ROT_MOD * position * -1.25f;

        view.setPivotX(width * 0.5f);
        view.setPivotY(height);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
