/*
 * Draws a before/after comparison: the fitted source bitmap or a solid color, then the cartoon,
 * then a mask layer in which the source shows only outside the mask, and finally a divider on top.
 * requestDownload sets the gesture direction, the source fit matrix and the background color. When
 * the content key changes, it loads the mask and divider bitmaps on the main dispatcher and then
 * calls fitBitmaps. fitBitmaps scales the mask into the layer bounds and derives drawBounds. The
 * matrices and rects it writes are the same instances handed to BeforeAfterGestureController, so
 * each side sees the other's changes. onDestroy detaches the layer and cancels loading.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import app.colorstyle.model.NoColorData
import app.colorstyle.model.SingleColor
import app.drawer.CartoonDrawHandler
import app.drawer.DrawLayer
import app.util.runIfNotRecycled
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult
import com.elvalia.cartoonlib.ui.edit.japper.model.BeforeAfterDrawData
import com.elvalia.cartoonlib.ui.edit.japper.model.GestureDirection
import com.elvalia.cartoonlib.ui.edit.view.editview.bitmaploader.BitmapLoader
import edititems.DownloadItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.hypot
import kotlin.math.min

class BeforeAfterDrawer(
    context: Context,
    invalidator: DrawLayer,
    private var hasVibrated: Boolean,
) : CartoonDrawHandler<BeforeAfterDrawData> {

    /**
     * Kept as a nullable property so onDestroy can drop the layer; every use goes through ?. and
     * does nothing afterwards.
     */
    private var invalidator: DrawLayer? = invalidator

    private val bitmapLoader: BitmapLoader by lazy { BitmapLoader(context) }
    /**
     * The first callback forwards a value, negated on both axes, to gestureController.onScroll;
     * the second refits the mask through fitBitmaps.
     */
    private val animManager =
        WobbleAnimator(context, { gestureController.onScroll(-it, -it) },
            { fitBitmaps() })

    private var downloadJob: Job? = null
    private var direction = GestureDirection.HORIZONTAL

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val srcOutPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    }

    private var dividerBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    /**
     * The fully transparent hex acts as a sentinel: while it is set, drawContent paints the source
     * bitmap as background instead of backgroundPaint; the match is exact string equality.
     */
    private var maskColorHex = "#00000000"
    /**
     * Key of the last requested mask and divider set; a request with the same key skips reloading.
     */
    private var contentKey = ""

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Always true, so isReady always reports true.
     */
    private val isInteractive: Boolean = true
    override fun isDrawing(): Boolean = false
    override fun isReady(): Boolean = isInteractive

    /**
     * Clip rect of the mask layer in drawContent, derived in fitBitmaps from the scaled mask rect.
     */
    private val drawBounds = RectF()

    private val bitmapRect = RectF()
    private val frameRect = RectF()
    /**
     * bitmapMatrix maps the mask and divider into the view; fitMatrix maps the layer's own source
     * bitmap, whose size is held in sourceRect.
     */
    private val bitmapMatrix = Matrix()
    private val fitMatrix = Matrix()
    private val sourceRect = RectF()

    /**
     * Applied on top of bitmapMatrix in drawContent: leftMatrix to the mask and divider,
     * leftMatrix then rightMatrix to the source cut by the mask; fitBitmaps resets both to
     * identity.
     */
    private val leftMatrix = Matrix()
    private val rightMatrix = Matrix()

    /**
     * Built on first use and given the shared matrices and rects by reference; the callback reads
     * the invalidator property, not the constructor parameter, so it stops invalidating after
     * onDestroy.
     */
    private val gestureController: BeforeAfterGestureController by lazy {
        BeforeAfterGestureController(
            context,
            bitmapMatrix,
            frameRect,
            bitmapRect,
            drawBounds,
            leftMatrix,
            rightMatrix
        ) {
            // Property, cleared by onDestroy
            this.invalidator?.invalidate()
        }
    }

    /**
     * Example, bounds 300x400 and mask 100x200: straight directions take min(3, 2) = 2, giving
     * 200x400 at dx 50, dy 0. Rotating directions use the diagonal 500 plus 2: min(5.02, 2.51) =
     * 2.51, so the longer side spans 502, dx 24.5, dy -51. Without a mask only the invalidate
     * runs.
     */
    private fun fitBitmaps() {
        val bounds = invalidator?.getBounds() ?: return
        val bitmap = maskBitmap

        if (bitmap != null) {
            bitmapRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())

            leftMatrix.reset()
            rightMatrix.reset()

            val scale = when (direction) {
                GestureDirection.HORIZONTAL, GestureDirection.VERTICAL, GestureDirection.VERTICAL_REVERSED -> {
                    min(
                        bounds.width() / bitmapRect.width(),
                        bounds.height() / bitmapRect.height()
                    )
                }

                GestureDirection.ROTATE_HORIZONTAL, GestureDirection.ROTATE_VERTICAL -> {
                    min(
                        (hypot(
                            bounds.width().toDouble(),
                            bounds.height().toDouble()
                        ).toFloat() + 2).let { it / bitmapRect.width() },
                        (hypot(
                            bounds.width().toDouble(),
                            bounds.height().toDouble()
                        ).toFloat() + 2).let { it / bitmapRect.height() },
                    )
                }
            }
            val dx = bounds.left + (bounds.width() - bitmapRect.width() * scale) / 2
            val dy = bounds.top + (bounds.height() - bitmapRect.height() * scale) / 2

            bitmapMatrix.setScale(
                scale,
                scale
            )
            bitmapMatrix.postTranslate(
                dx,
                dy
            )
            bitmapMatrix.mapRect(drawBounds, bitmapRect)
            // drawBounds starts as the scaled mask rect, then is stretched to the view's leading
            // edge and trimmed by 4 at the far edge (grown by 4 for VERTICAL_REVERSED); rotating
            // directions reach one full view width or height past the left or top.
            when (direction) {
                GestureDirection.HORIZONTAL -> {
                    drawBounds.left = 0f
                    drawBounds.right -= 4f
                }

                GestureDirection.VERTICAL -> {
                    drawBounds.top = 0f
                    drawBounds.bottom -= 4f
                }

                GestureDirection.VERTICAL_REVERSED -> {
                    drawBounds.top = 0f
                    drawBounds.bottom += 4f
                }

                GestureDirection.ROTATE_HORIZONTAL -> {
                    drawBounds.left = -bounds.width()
                    drawBounds.right -= 4f
                }

                GestureDirection.ROTATE_VERTICAL -> {
                    drawBounds.top = -bounds.height()
                    drawBounds.bottom -= 4f
                }
            }
        }

        invalidator?.invalidate()
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        // Both detectors run into locals before the || so each sees every event; an inline ||
        // would skip the rotate detector whenever the scroll detector consumed the event.
        val singleTapHandled = gestureController.scrollDetector.value.detector.onTouchEvent(
            event
        )
        val rotateHandled = gestureController.rotateDetector.value.onTouch(event)
        return singleTapHandled || rotateHandled
    }

    override fun drawContent(
        canvas: Canvas,
        cartoonBitmap: Bitmap?,
        cartoonMatrix: Matrix,
    ) {
        // Background: the fitted source bitmap when no mask color is set, otherwise the whole
        // canvas filled with backgroundPaint.
        if (maskColorHex == "#00000000") {
            invalidator?.getBitmap().runIfNotRecycled {
                canvas.drawBitmap(it, fitMatrix, null)
            }
        } else {
            canvas.drawPaint(backgroundPaint)
        }
        cartoonBitmap.runIfNotRecycled {
            canvas.drawBitmap(it, cartoonMatrix, null)
        }

        // Offscreen layer clipped to drawBounds: the mask is drawn first, then the source with
        // SRC_OUT, which keeps source pixels only where the mask is transparent and clears them
        // where it is opaque; restoring composites the result over the cartoon.
        val saveLayer = canvas.saveLayer(drawBounds, null, Canvas.ALL_SAVE_FLAG)
        canvas.concat(leftMatrix)
        maskBitmap.runIfNotRecycled {
            canvas.drawBitmap(it, bitmapMatrix, bitmapPaint)
        }
        // Concatenated after leftMatrix, so the source is placed by leftMatrix, then rightMatrix,
        // then fitMatrix.
        canvas.concat(rightMatrix)
        invalidator?.getBitmap().runIfNotRecycled {
            canvas.drawBitmap(it, fitMatrix, srcOutPaint)
        }
        canvas.restoreToCount(saveLayer)
        // The divider is drawn outside the layer with leftMatrix only, so it follows the mask and
        // is not cut by SRC_OUT.
        canvas.save()
        canvas.concat(leftMatrix)
        dividerBitmap.runIfNotRecycled {
            canvas.drawBitmap(it, bitmapMatrix, bitmapPaint)
        }
        canvas.restore()
    }

    override fun requestDownload(
        viewRect: RectF,
        downloadResult: DownloadResult<DownloadItem<BeforeAfterDrawData>>,
    ) {
        // Without bounds the whole request is ignored, including direction, color and loading.
        val bounds = invalidator?.getBounds() ?: return

        direction = downloadResult.item.drawData.gestureDirection
        gestureController.tempRect.set(bounds)
        gestureController.direction = direction

        // Center-fit for the layer's own bitmap, with the same min-scale rule as the straight case
        // in fitBitmaps; left unchanged when the layer has no bitmap.
        invalidator?.getBitmap()?.let { bitmap ->
            sourceRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            val scale = min(
                bounds.width() / sourceRect.width(),
                bounds.height() / sourceRect.height()
            )
            val dx = bounds.left + (bounds.width() - sourceRect.width() * scale) / 2
            val dy = bounds.top + (bounds.height() - sourceRect.height() * scale) / 2
            fitMatrix.setScale(scale, scale)
            fitMatrix.postTranslate(dx, dy)
        }

        invalidator?.invalidate()
        val color = downloadResult.item.drawData.colorData
        // Color.parseColor throws IllegalArgumentException on an unparseable string; color types
        // other than the two handled keep the previous color.
        when (color) {
            is SingleColor -> {
                maskColorHex = color.color
                backgroundPaint.color = Color.parseColor(maskColorHex)
            }

            is NoColorData -> {
                maskColorHex = "#00000000"
            }

            else -> Unit
        }
        invalidator?.invalidate()

        // Reload only on a new key; the previous job is cancelled before the new one starts.
        if (contentKey != downloadResult.item.contentKey) {
            contentKey = downloadResult.item.contentKey
            downloadJob?.cancel()
            downloadJob = CoroutineScope(Dispatchers.Main).launch {
                val result = bitmapLoader.loadBitmap(downloadResult)
                // The key is cleared only if no newer request replaced it, so a later request with
                // the same key loads again.
                if (result.items.any { it.bitmap == null }) {
                    // Nothing is applied when any bitmap failed to load
                    if (contentKey == downloadResult.item.contentKey) contentKey = ""
                    return@launch
                }
                // Items are matched by identifier against the divider and mask paths; others are
                // ignored, and a bitmap missing from the result keeps its previous value.
                result.items.forEach {
                    when (it.identifier) {
                        downloadResult.item.drawData.dividerPath -> {
                            dividerBitmap = it.bitmap
                        }

                        downloadResult.item.drawData.maskPath -> {
                            maskBitmap = it.bitmap
                        }

                        else -> Unit
                    }
                }
                fitBitmaps()
                // Runs at most once per drawer: the flag starts at the constructor value and is
                // set after the first successful load; repeat -1 plays the FRAME_DURATIONS
                // waveform once.
                if (!hasVibrated) {
                    animManager.animator.start()
                    val vibrator = (animManager.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
                    vibrator?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(
                                VibrationEffect.createWaveform(
                                    FrameDurations.FRAME_DURATIONS,
                                    /* repeat = */ -1
                                ),
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            vibrator.vibrate(
                                FrameDurations.FRAME_DURATIONS,
                                /* repeat = */ -1
                            )
                        }
                    }
                    hasVibrated = true
                }
                invalidator?.invalidate()
            }
        }
    }

    /**
     * The bitmaps are only dereferenced, not recycled, and only the animator's listeners are
     * removed; the animator itself is not cancelled here.
     */
    override fun onDestroy() {
        invalidator = null
        dividerBitmap = null
        maskBitmap = null
        downloadJob?.cancel()
        downloadJob = null
        animManager.animator.apply {
            removeAllUpdateListeners()
            removeAllListeners()
        }
    }
}
