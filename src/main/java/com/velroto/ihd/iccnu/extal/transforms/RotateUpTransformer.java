/*
 * Tilts each page about its top-centre point by -15 degrees per unit position, e.g. -15 at
 * position 1, and resets horizontal translation to 0 on every call.
 */
package com.velroto.ihd.iccnu.extal.transforms;

import android.view.View;

public class RotateUpTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform ( View view, float position ) {
        final float width = view.getWidth();
        final float rotation = ROT_MOD * position;

        view.setPivotX(width * 0.5f);
        view.setPivotY(0f);
        view.setTranslationX(0f);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
