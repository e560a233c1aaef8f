/*
 * Squares a crop rectangle in place by scaling it about its own center with a reusable Matrix.
 */
package com.elvalia.facecroplib;

import android.graphics.Matrix;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

public final class CropRectScaler {
    @NotNull
    public final Matrix matrix = new Matrix();

    // Stretches the shorter side about the center so the rect becomes square.
    public final void normalizeAspect(RectF rect) {
        float width = rect.width();
        float height = rect.height();
        float scaleX = 1.0F;
        float scaleY;

        if (width < height) {
            // For a 100 by 200 rect, scaleX is 2 and the result is 200 by 200 with the same
            // center. Equal sides take the else branch, where both scales are 1.
            scaleX = rect.height() / rect.width();
            scaleY = 1.0F;
        } else {
            scaleY = rect.width() / rect.height();
        }

        this.matrix.setScale(scaleX, scaleY, rect.centerX(), rect.centerY());
        this.matrix.mapRect(rect);

    }
}
