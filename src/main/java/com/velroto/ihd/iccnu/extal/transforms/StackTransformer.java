/*
 * Pages with positive position shift left by width × position; all others keep zero translation.
 */
package com.velroto.ihd.iccnu.extal.transforms;

import android.view.View;

public class StackTransformer extends ABaseTransformer {

    @Override
    protected void onTransform ( View view, float position ) {
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }
}
