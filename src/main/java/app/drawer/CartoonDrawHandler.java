/*
 * Declares what a drawing handler tied to one BaseDrawData subtype must offer: checks for
 * readiness and drawing state, drawing onto a canvas under a matrix, touch handling, teardown, and
 * a download request whose result goes to a callback.
 */
package app.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData;
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult;

import org.jetbrains.annotations.NotNull;

import edititems.DownloadItem;

/**
 * A base interface for drawing stuff
 *
 * @param <T> a subclass of BaseDrawData class
 * @see BaseDrawData
 */
public interface CartoonDrawHandler<T extends BaseDrawData> {

    boolean isReady();

    void onDestroy();

    void drawContent(@NotNull final Canvas canvas, final Bitmap dstBitmap, @NotNull final Matrix matrix);

    boolean handleTouch(@NotNull MotionEvent event);

    boolean isDrawing();

    /**
     * The callback's item type reuses T, so download results carry the same data type as the
     * handler.
     */
    void requestDownload(@NotNull RectF viewRect,
                         @NotNull DownloadResult<DownloadItem<T>> downloadResultCallback);
}
