/*
 * EditView shows a cartoon bitmap through one replaceable drawer held by a DrawController, clips
 * it to the fitted display rectangle and paints a watermark on top. setCartoonBitmap stores the
 * bitmap, builds an outline path for most edit types and, on the first bitmap, calls
 * updateFitMatrix to fit it into the view and reset cartoonMatrix. setDownloadResult keeps one
 * matrix per item id, then either passes the download to the current drawer when its kind matches
 * or destroys it and creates a new one. onDraw and renderToBitmap both hand the bitmap and
 * cartoonMatrix to that drawer. Touches go to the watermark callback, the drawer or the gesture
 * detectors, all of which share cartoonMatrix.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.ui.common.WatermarkDrawer
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import com.elvalia.cartoonlib.ui.edit.japper.model.BeforeAfterDrawData
import com.elvalia.cartoonlib.ui.edit.japper.model.BlurDrawData
import com.elvalia.cartoonlib.ui.edit.japper.model.ColorDrawData
import com.elvalia.cartoonlib.ui.edit.japper.model.LayerWithOrderDrawData
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter.BeforeAfterDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.blend.BlendDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.blur.BlurDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.color.ColorDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.layer.LayerWithOrderDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.motion.MotionDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.gesture.GestureController
import com.elvalia.opencvlib.OpenCVLib
import app.colorstyle.model.MotionColor
import app.drawer.DrawController
import app.drawer.DrawLayer
import app.drawer.CartoonDrawHandler as Drawer
import edititems.DownloadItem

/**
 * Cartoon bitmap result view.
 * Consumes draw data items and draws on cartoon bitmap
 */
class EditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Reaches drawers only through DrawLayer.getBitmap and is set only by setOrgBitmap;
     * drawContent receives cartoonBitmap instead.
     */
    private var orgBitmap: Bitmap? = null

    // drawers
    private val drawerController by lazy {
        // The DrawLayer reads cartoonPath, displayRect and orgBitmap at call time, so drawers
        // always see the view's latest values.
        DrawController(context, object : DrawLayer {
            override fun getPath(): Path? {
                return cartoonPath
            }

            override fun getBounds(): RectF {
                return displayRect
            }

            // Undoes gesture pan and zoom by copying fitMatrix back into cartoonMatrix.
            override fun reset() {
                cartoonMatrix.set(fitMatrix)
                this@EditView.invalidate()
            }

            override fun getBitmap(): Bitmap? {
                return orgBitmap
            }

            override fun invalidate() {
                this@EditView.invalidate()
            }
        })
    }

    /**
     * Stays null until the first setCartoonBitmap call, and setCartoonBitmap never rebuilds it for
     * EditType.Crctr.
     */
    var cartoonPath: Path? = null
    private var cartoonBitmap: Bitmap? = null

    // gesture detector
    private val gestureController by lazy {
        // Receives bitmapRect and cartoonMatrix as objects, so gesture updates change the same
        // matrix that onDraw passes to the drawer.
        GestureController(context, bitmapRect, cartoonMatrix) { invalidate() }
    }

    // draws watermark
    private val watermarkDrawer = WatermarkDrawer(resources)

    // cartoon result view another properties
    val cartoonMatrix = Matrix()
    /**
     * Bitmap bounds in its own pixels, set in updateFitMatrix; it stays empty until a bitmap is
     * fitted.
     */
    val bitmapRect = RectF()
    /**
     * Scale and centering that fit the bitmap into viewRect, plus the per-type shrink.
     */
    val fitMatrix = Matrix()
    val viewRect = RectF()
    /**
     * The bitmap rectangle in view coordinates before the per-type shrink; onDraw clips to it and
     * the watermark is laid out in it.
     */
    val displayRect = RectF()

    // zoom limits for gestures
    private var minZoom: Float = 1f
    private var maxZoom: Float = 1f

    /**
     * setDownloadResult saves and restores a matrix per item id through this store.
     */
    private val matrixStore = MatrixStore(cartoonMatrix)

    /**
     * Read by updateFitMatrix and setCartoonBitmap, so it must be set before the bitmap arrives to
     * affect the fit and the outline.
     */
    var editType: EditType = EditType.Def

    // renders the view into a bitmap
    fun renderToBitmap(isPro: Boolean): Bitmap? {

        val rect = bitmapRect
        // Returns null before any bitmap has been fitted, since bitmapRect is still empty.
        if (rect.width() == 0f || rect.height() == 0f) return null

        val crop = displayRect

        fun calculateViewToOriginalScale(viewRelativeRect: RectF): Float {
            return minOf(
                viewRelativeRect.width() / crop.width(),
                viewRelativeRect.height() / crop.height()
            )
        }

        // Maps displayRect to bitmap resolution. Example: a 1000x800 bitmap in a 500x500 view
        // gives displayRect (0,50,500,450), so scale is min(1000/500, 800/400) = 2.
        val scale = calculateViewToOriginalScale(rect)
        val canvas = Canvas()
        val bitmap =
            Bitmap.createBitmap(rect.width().toInt(), rect.height().toInt(), Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)

        // draw content
        val matrix = Matrix()
        // The translation runs before the scale, so the displayRect corner moves to the origin
        // first. In the example, (0,50) moves to (0,0) and the 500x400 area scales up to fill the
        // 1000x800 output.
        matrix.preTranslate(-crop.left, -crop.top)
        matrix.postScale(scale, scale)
        canvas.concat(matrix)

        // Uses the same call as onDraw, so the export matches the screen, including the current
        // gesture matrix.
        drawerController.drawData?.drawContent(canvas, cartoonBitmap, cartoonMatrix)

        // watermark if requested
        if (isPro) {
            watermarkDrawer.draw(canvas, false)
        }

        return bitmap
    }

    fun updateFitMatrix() {
        // Does nothing until a cartoon bitmap has been set.
        val cBitmap = cartoonBitmap ?: return
        val rect = bitmapRect
        rect.set(0f, 0f, cBitmap.width.toFloat(), cBitmap.height.toFloat())

        val wRatio = viewRect.width() / cBitmap.width
        val hRatio = viewRect.height() / cBitmap.height
        // Takes the smaller ratio so the whole bitmap fits. Example: 1000x800 in 500x500 gives
        // min(0.5, 0.625) = 0.5.
        val scale = minOf(wRatio, hRatio)

        // With scale 0.5, pinch zoom is limited to the range 0.05 to 2.5.
        minZoom = scale * 0.1f
        maxZoom = scale * 5f

        gestureController.minScale = minZoom
        gestureController.maxScale = maxZoom

        // Centers the scaled bitmap. In the example, deltaX = 0 and deltaY = (500 - 400) / 2 = 50.
        val deltaX = (viewRect.width() - cBitmap.width * scale) / 2f
        val deltaY = (viewRect.height() - cBitmap.height * scale) / 2f

        val m = fitMatrix
        m.setScale(scale, scale)
        m.postTranslate(deltaX, deltaY)

        val r = displayRect
        // displayRect is computed before the per-type scaling below, so the clip and watermark use
        // the full fitted area while the image itself may be smaller.
        m.mapRect(r, rect)

        when (editType) {
            EditType.Crctr -> {
                // Crctr shrinks the image to half size, anchored at the top center of the display
                // rectangle, so it stays at the top.
                m.postScale(0.5f, 0.5f, r.centerX(), r.top)
            }
            EditType.Pp, EditType.Animal -> {
                // Pp and Animal shrink the image to 90% around the center.
                m.postScale(0.9f, 0.9f, r.centerX(), r.centerY())
            }
            else -> {
                // nothing
            }
        }

        watermarkDrawer.layoutWatermark(r)

        // Overwrites any pan, zoom or restored matrix with the fresh fit.
        cartoonMatrix.set(m)

        invalidate()
    }

    fun getViewData(): EditViewData {
        // The width falls back to 1 when there is no bitmap, and the matrix is copied so later
        // gestures don't change the returned data.
        return EditViewData((cartoonBitmap?.width ?: 1).toFloat(), Matrix(cartoonMatrix))
    }

    fun setOrgBitmap(bm: Bitmap?) {
        orgBitmap = bm
    }

    override fun onDetachedFromWindow() {
        // The drawer is destroyed and cleared on detach, so a later onDraw draws only the
        // watermark.
        drawerController.drawData?.onDestroy()
        drawerController.drawData = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn outside the fitted bitmap area, even when the image is panned or zoomed
        // past it.
        canvas.clipRect(displayRect)
        drawerController.drawData?.drawContent(canvas, cartoonBitmap, cartoonMatrix)

        // watermark
        watermarkDrawer.draw(canvas, true)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A size change refits the bitmap, which discards the user's current zoom and pan.
        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())

        updateFitMatrix()
        invalidate()
    }

    var onRemoveClick: (() -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // An ACTION_DOWN inside the watermark overlay triggers onRemoveClick and skips the
            // drawer and the gestures.
            if (event.actionMasked == MotionEvent.ACTION_DOWN &&
                watermarkDrawer.overlayRect.contains(event.x, event.y)
            ) {
                onRemoveClick?.invoke()
                return super.onTouchEvent(event)
            }

            if (drawerController.drawData?.isReady() == true) {
                // A ready drawer owns the touch stream; if handleTouch returns null, the event is
                // reported as not handled.
                drawerController.drawData?.handleTouch(event)?.let { return it }
                return false
            } else if (drawerController.drawData?.isDrawing() == true) {
                // Each detector runs before the results are combined, so all three see every
                // event; writing the calls inline with || would skip the later detectors once one
                // returned true.
                val scroll = gestureController.scrollDetector.detector.onTouchEvent(event)
                val scale = gestureController.scaleDetector.detector.onTouchEvent(event)
                val rotate = gestureController.rotateDetector.onTouch(event)
                return scroll || scale || rotate
            }
        }

        return super.onTouchEvent(event)
    }

    fun setCartoonBitmap(bitmap: Bitmap?) {
        // Must be read before the assignment below, since it decides whether to fit.
        val isFirstBitmap = cartoonBitmap == null
        cartoonBitmap = bitmap
        if (editType != EditType.Crctr) {
            // smooth outline through the midpoints of consecutive contour points
            val points = bitmap?.let { OpenCVLib.getCartoonPath(it) }
            val path = Path()
            // points is a flat x,y array. Each quadTo uses the previous point as control and the
            // midpoint to the current point as end. Example: [0,0, 10,0, 10,10] gives moveTo(0,0),
            // quadTo(0,0, 5,0), quadTo(10,0, 10,5), then close. A null bitmap or result leaves an
            // empty path.
            if (points != null && points.size > 1) {
                path.moveTo(points[0].toFloat(), points[1].toFloat())
                for (i in 2 until points.size step 2) {
                    val x = points[i - 2]
                    val y = points[i - 1]
                    path.quadTo(x.toFloat(), y.toFloat(), (x + points[i]) / 2f, (y + points[i + 1]) / 2f)
                }
                path.close()
            }
            cartoonPath = path
        }
        // Later bitmaps keep the current matrix, so the user's zoom survives a bitmap update.
        if (isFirstBitmap) { // fit only for the first bitmap
            updateFitMatrix()
        }
        invalidate()
    }

    @Suppress("UNCHECKED_CAST")
    fun setDownloadResult(downloadResult: DownloadResult<DownloadItem<BaseDrawData>>) {
        val uniqueId = downloadResult.item.uniqueId

        // save the matrix of the previous item and restore the one saved for this item
        val previousId = matrixStore.currentId
        val savedMatrices = matrixStore.matrixMap
        val storeMatrix = matrixStore.matrix
        if (previousId != null) {
            // The outgoing item's matrix is stored as a copy, because the store's matrix keeps
            // changing afterwards.
            savedMatrices[previousId] = Matrix(storeMatrix)
        }
        matrixStore.currentId = uniqueId
        val savedMatrix = savedMatrices[uniqueId]
        // An item without a saved matrix inherits the current one.
        if (savedMatrix != null) {
            storeMatrix.set(savedMatrix)
        }

        val rect = viewRect
        val oldDrawer = drawerController.drawData
        // The current drawer is reused when it matches the new data: MotionColor uses
        // MotionDrawer, other colors use ColorDrawer, blur uses BlurDrawer, layers without blend
        // use LayerWithOrderDrawer, layers with blend use BlendDrawer, and before/after uses
        // BeforeAfterDrawer. A reuse returns early, skipping destruction and reset.
        if (oldDrawer != null) {
            when (val data = downloadResult.item.drawData) {
                is ColorDrawData -> {
                    if (data.colorData is MotionColor && oldDrawer is MotionDrawer) {
                        (oldDrawer as Drawer<BaseDrawData>).requestDownload(rect, downloadResult as DownloadResult<DownloadItem<BaseDrawData>>)
                        return
                    }
                    if (data.colorData !is MotionColor && oldDrawer is ColorDrawer) {
                        (oldDrawer as Drawer<BaseDrawData>).requestDownload(rect, downloadResult as DownloadResult<DownloadItem<BaseDrawData>>)
                        return
                    }
                }
                is BlurDrawData -> {
                    if (oldDrawer is BlurDrawer) {
                        (oldDrawer as Drawer<BaseDrawData>).requestDownload(rect, downloadResult as DownloadResult<DownloadItem<BaseDrawData>>)
                        return
                    }
                }
                is LayerWithOrderDrawData -> {
                    if (data.blend == null && oldDrawer is LayerWithOrderDrawer) {
                        (oldDrawer as Drawer<BaseDrawData>).requestDownload(rect, downloadResult as DownloadResult<DownloadItem<BaseDrawData>>)
                        return
                    }
                    if (data.blend != null && oldDrawer is BlendDrawer) {
                        (oldDrawer as Drawer<BaseDrawData>).requestDownload(rect, downloadResult as DownloadResult<DownloadItem<BaseDrawData>>)
                        return
                    }
                }
                is BeforeAfterDrawData -> {
                    if (oldDrawer is BeforeAfterDrawer) {
                        (oldDrawer as Drawer<BaseDrawData>).requestDownload(rect, downloadResult as DownloadResult<DownloadItem<BaseDrawData>>)
                        return
                    }
                }
            }
        }

        // The old drawer is destroyed before the new one is built, so if the type is unsupported
        // and an exception is thrown, drawData is left null.
        drawerController.drawData?.onDestroy()
        drawerController.drawData = null

        // create drawer
        val newDrawer = when (val drawData = downloadResult.item.drawData) {
            is ColorDrawData -> {
                if (drawData.colorData is MotionColor) {
                    MotionDrawer(drawerController.invalidateWrapper)
                } else {
                    ColorDrawer(drawerController.invalidateWrapper)
                }
            }
            is BeforeAfterDrawData -> {
                // Passes the previous flag value, so the first BeforeAfterDrawer gets false and
                // every later one gets true.
                val beforeAfterCreated = drawerController.beforeAfterCreated
                drawerController.beforeAfterCreated = true
                BeforeAfterDrawer(
                    context,
                    drawerController.invalidateWrapper,
                    beforeAfterCreated
                )
            }
            is BlurDrawData -> BlurDrawer(
                drawerController.invalidateWrapper,
                drawerController.blurProcessor
            )
            is LayerWithOrderDrawData -> {
                if (drawData.blend == null) LayerWithOrderDrawer(
                    context,
                    drawerController.invalidateWrapper
                ) else BlendDrawer(
                    context,
                    drawerController.invalidateWrapper
                )
            }
            else -> throw IllegalArgumentException("Unsupported draw data type: ${drawData::class.java.simpleName}")
        }
        drawerController.drawData = newDrawer

        // The reset runs only when an earlier drawer was replaced, and after the new drawer is
        // installed.
        if (oldDrawer != null) {
            drawerController.invalidateWrapper.reset()
        }

        (newDrawer as Drawer<BaseDrawData>).requestDownload(rect, downloadResult as DownloadResult<DownloadItem<BaseDrawData>>)
    }

    fun setWatermarkData(watermarkData: WatermarkData?) {
        watermarkDrawer.loadWatermark(watermarkData, true)
        invalidate()
    }

    fun setEditViewData(editViewData: EditViewData?) {
        // A null argument leaves the matrix unchanged; otherwise the matrix from getViewData is
        // copied in, while fitMatrix and displayRect stay as they are.
        if (editViewData == null) return
        this.cartoonMatrix.set(editViewData.matrix)

        invalidate()
    }
}
