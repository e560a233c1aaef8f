/*
 * As a Callable, crops a face region out of the full-resolution image file and returns a
 * CropResult instead of throwing. The crop and bitmap rects are copied, passed with the inverse of
 * the loaded bitmap's matrix to normalizeRects, scaled up by the sample size, trimmed to a square
 * and decoded with a region decoder. When a coordinate matrix exists, the decoded region is
 * redrawn through it. A region whose shorter side exceeds 1024 is also downscaled to 1024. Decoder
 * failures become error results.
 */
package com.elvalia.facecroplib

import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import com.elvalia.facecroplib.facecropview.CropResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.SectionDetailUtils
import app.util.runIfNull
import bitmaploader.BitmapLoadResult
import java.io.IOException
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlin.math.min

class CropBitmapCallable(private val cropRect: RectF, private val bitmapRect: RectF, private val viewModel: FaceCropViewModel) : Callable<Any?> {
    override fun call(): CropResult {
        // The copies are mapped in place below, so the constructor's rects stay unchanged.
        val cropRectCopy = RectF(this.cropRect)
        val bitmapRectCopy = RectF(this.bitmapRect)
        val loadState = this.viewModel.loadState.value
        var loaded = loadState as? BitmapLoadResult.Success
        // The sample size converts sampled bitmap coordinates to file pixels: with inSampleSize 4,
        // a crop edge at 100 becomes 400. Without a successful load the scale stays 1.
        val scale = if (loaded != null) loaded.result.inSampleSize.toFloat() else 1.0f
        val pathState = this.viewModel.loadState.value
        var pathLoaded = pathState as? BitmapLoadResult.Success
        var filePath = if (pathLoaded != null) pathLoaded.result.filePath else null
        // The load result's path is used first; the request's path is used only when the load
        // gives none.
        if (filePath == null) {
            val request = this.viewModel.request
            filePath = request?.filePath
        }
        // Throws if neither the load result nor the request supplies a path.
        val path = filePath!!
        val scaleMatrix = Matrix()
        val matrixState = this.viewModel.loadState.value
        var matrixLoaded = matrixState as? BitmapLoadResult.Success
        val coordinateMatrix: Matrix? = if (matrixLoaded != null) matrixLoaded.result.matrix else null
        val imageCoordinate = coordinateMatrix?.let { Matrix(it) }
        // With no coordinate matrix, nothing is inverted and the inverse stays identity.
        Matrix().also { inverse ->
            imageCoordinate?.invert(inverse)
            SectionDetailUtils.normalizeRects(inverse, bitmapRectCopy, cropRectCopy)
        }
        scaleMatrix.setScale(scale, scale)
        scaleMatrix.mapRect(cropRectCopy)
        // roundOut rounds outward to whole pixels, so fractional edges never shrink the crop.
        val rect = Rect().also { cropRectCopy.roundOut(it) }
        val squareRect = Rect(rect)
        val absW = squareRect.width()
        val absH = squareRect.height()
        // Trims the longer side from the right or the bottom, keeping the top-left corner fixed;
        // 300 by 200 becomes 200 by 200.
        if (absW > absH) {
            squareRect.right -= absW - absH
        } else {
            squareRect.bottom -= absH - absW
        }
        val bitmap: Bitmap = try {
            BitmapRegionDecoder.newInstance(path, true).let { decoder ->
                try {
                    decoder.decodeRegion(squareRect, null)
                } finally {
                    // Releases the decoder whether decoding succeeds or throws.
                    decoder.recycle()
                }
            }
        } catch (e: IOException) {
            return CropResult.RegionDecoderFailed(path, e)
        } catch (e: IllegalArgumentException) {
            // Carries the square rect that was decoded and the mapped bitmap rect.
            return CropResult.WrongCropRect(squareRect, bitmapRectCopy, e)
        } catch (e: Exception) {
            return CropResult.UnknownError(e)
        }
        val scaleRef = Ref.ObjectRef<Matrix>()
        val minSide = min(bitmap.width, bitmap.height)
        // Caps the shorter side at 1024: a 2048-pixel side gives downScale 0.5. When a coordinate
        // matrix exists, the scale is appended to it with postScale, so one createBitmap call
        // applies both.
        if (minSide > 1024) {
            val downScale = 1024f / minSide
            if (imageCoordinate != null) {
                imageCoordinate.postScale(downScale, downScale)
            }
            // Without a coordinate matrix, downscale with a plain scale matrix
            imageCoordinate.runIfNull {
                scaleRef.element = Matrix().also { scaleOnly ->
                    scaleOnly.setScale(downScale, downScale)
                }
            }
        }
        // createBitmap can return the source itself, so the source is recycled only when a new
        // bitmap was made.
        if (scaleRef.element != null) {
            val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, scaleRef.element, true)
            val source = bitmap
            if (scaledBitmap != source) {
                source.recycle()
            }
            return CropResult.Success(scaledBitmap)
        } else if (imageCoordinate != null) {
            val transformedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, imageCoordinate, true)
            val source = bitmap
            if (transformedBitmap != source) {
                source.recycle()
            }
            return CropResult.Success(transformedBitmap)
        } else {
            // With no matrix and no downscale, the decoded region is returned untouched.
            return CropResult.Success(bitmap)
        }
    }
}
