/*
 * requestDownload loads the item's bitmaps in a main-thread coroutine. It picks the background,
 * the foreground and the blended cartoon out of the result by identifier, fits both layers to the
 * bounds, then marks the drawer loaded and redraws. drawContent only reads those fields. onDestroy
 * cancels the load and drops them, so it must be the last call.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import app.drawer.CartoonDrawHandler
import app.drawer.DrawLayer
import app.util.runIfNotRecycled
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult
import com.elvalia.cartoonlib.ui.edit.japper.model.LayerWithOrderDrawData
import com.elvalia.cartoonlib.ui.edit.view.editview.bitmaploader.BitmapLoader
import edititems.DownloadItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Draws the item's background image filling the view, the cartoon over it and the optional
 * foreground image on top. The cartoon can be moved and zoomed once the images are loaded.
 */
internal open class LayerWithOrderDrawer(
    context: Context,
    invalidator: DrawLayer
) : CartoonDrawHandler<LayerWithOrderDrawData> {

    /**
     * Nullable so onDestroy can release the layer; invalidate calls after that do nothing.
     */
    protected var invalidator: DrawLayer? = invalidator

    private val bitmapLoader = BitmapLoader(context)
    /**
     * At most one load is live, because each request cancels the previous job before launching.
     */
    private var loadJob: Job? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val bgMatrix = Matrix()
    private val fgMatrix = Matrix()

    private var bgBitmap: Bitmap? = null
    private var fgBitmap: Bitmap? = null

    /**
     * The cartoon drawn between the layers; the blend drawer replaces it by the blended one.
     */
    protected var cartoonOverride: Bitmap? = null

    private var loaded = false

    override fun isReady(): Boolean = false

    override fun isDrawing(): Boolean = loaded

    override fun handleTouch(event: MotionEvent): Boolean = false

    override fun drawContent(canvas: Canvas, dstBitmap: Bitmap?, matrix: Matrix) {
        // Bottom to top: background with its fill matrix, cartoon with the caller's matrix,
        // foreground with its own fill matrix.
        bgBitmap.runIfNotRecycled { canvas.drawBitmap(it, bgMatrix, paint) }
        (cartoonOverride ?: dstBitmap).runIfNotRecycled { canvas.drawBitmap(it, matrix, paint) }
        fgBitmap.runIfNotRecycled { canvas.drawBitmap(it, fgMatrix, paint) }
    }

    override fun requestDownload(
        viewRect: RectF,
        downloadResultCallback: DownloadResult<DownloadItem<LayerWithOrderDrawData>>
    ) {
        // A result that is not ready is ignored, and nothing loads until the method is called
        // again.
        if (!downloadResultCallback.isReady) return
        val data = downloadResultCallback.item.drawData
        // Copies the layer bounds, or viewRect once the layer is gone, so the fill uses the size
        // at request time.
        val bounds = RectF(invalidator?.bounds ?: viewRect)
        // Cancelling first stops an older, slower load from overwriting the bitmaps of a newer
        // item.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val items = bitmapLoader.loadBitmap(downloadResultCallback).items
            bgBitmap = items.firstOrNull { it.identifier == data.bg }?.bitmap
            fgBitmap = data.fg?.let { fg -> items.firstOrNull { it.identifier == fg }?.bitmap }
            // Null unless the loader returned a bitmap under BLEND_ID; drawContent then falls back
            // to the cartoon it is given.
            cartoonOverride = items.firstOrNull { it.identifier == BLEND_ID }?.bitmap
            bgBitmap?.let { fill(bgMatrix, it, bounds) }
            fgBitmap?.let { fill(fgMatrix, it, bounds) }
            // Set even when some bitmaps were not found, and then a redraw is requested.
            loaded = true
            invalidator?.invalidate()
        }
    }

    override fun onDestroy() {
        // Cancel first so a pending load cannot write bitmaps back after they are cleared.
        loadJob?.cancel()
        bgBitmap = null
        fgBitmap = null
        cartoonOverride = null
        invalidator = null
    }

    /**
     * Centre-crop: the bitmap covers the bounds.
     */
    private fun fill(matrix: Matrix, bitmap: Bitmap, bounds: RectF) {
        // The larger ratio makes both sides cover the bounds. Bounds 1080×1920 and a 1000×1000
        // bitmap give scale max(1.08, 1.92) = 1.92, so the width of 1920 overflows by 840 and the
        // x offset is −420.
        val scale = max(bounds.width() / bitmap.width, bounds.height() / bitmap.height)
        matrix.setScale(scale, scale)
        matrix.postTranslate(
            bounds.left + (bounds.width() - bitmap.width * scale) / 2f,
            bounds.top + (bounds.height() - bitmap.height * scale) / 2f
        )
    }

    /**
     * BLEND_ID must match the loader's identifier for the blended cartoon, or blend items draw the
     * cartoon unblended.
     */
    companion object {
        /**
         * Identifier the bitmap loader gives the blended cartoon.
         */
        const val BLEND_ID = "blendFakeID"
    }
}
