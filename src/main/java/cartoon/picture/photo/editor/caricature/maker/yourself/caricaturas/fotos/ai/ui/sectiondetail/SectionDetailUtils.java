package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashSet;

public final class SectionDetailUtils implements ObjectConstructor {

    /**
     * Null-tolerant equality: two nulls are equal, and a null never equals a non-null.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    /* Maps both rects through the matrix, then resets the matrix to a translation
     * that moves the first mapped rect's top-left corner to (0,0), applies it to
     * both mapped rects and writes the results back into the given rects.
     */
    public static void normalizeRects(Matrix matrix, RectF masterFrame, RectF variantFrame) {
        var originalMaster = new RectF(masterFrame);
        var originalVariant = new RectF(variantFrame);
        matrix.mapRect(originalMaster);
        matrix.mapRect(originalVariant);

        // The caller's matrix loses its earlier transform and afterwards holds only this
        // translation.
        matrix.reset();
        // Example: mapped master (30,40,130,90) becomes (0,0,100,50), and mapped variant
        // (50,60,80,70) becomes (20,20,50,30).
        matrix.setTranslate(-originalMaster.left, -originalMaster.top);

        matrix.mapRect(originalMaster);
        matrix.mapRect(originalVariant);

        masterFrame.set(
                originalMaster.left,
                originalMaster.top,
                originalMaster.right,
                originalMaster.bottom
        );

        variantFrame.set(
                originalVariant.left,
                originalVariant.top,
                originalVariant.right,
                originalVariant.bottom
        );
    }

    @Override
    public Object construct() {
        // Each call returns a new, empty LinkedHashSet, which keeps insertion order.
        return new LinkedHashSet<>();
    }
}
