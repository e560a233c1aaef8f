/*
 * Exposes one layer's path, non-null bounds and bitmap, with reset and invalidate operations.
 */
package app.drawer;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

public interface DrawLayer {


    Path getPath();

    @NotNull
    RectF getBounds();


    void reset();

    Bitmap getBitmap();

    void invalidate();
}
