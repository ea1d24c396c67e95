/*
 * Turns pages about a vertical axis at their left edge when position is above 0, else their right
 * edge, by -90 degrees per unit position.
 */
package com.velroto.ihd.iccnu.extal.transforms;

import android.view.View;

/**
 * 3D
 * 
 */
public class CubeInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform ( View view, float position ) {
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
