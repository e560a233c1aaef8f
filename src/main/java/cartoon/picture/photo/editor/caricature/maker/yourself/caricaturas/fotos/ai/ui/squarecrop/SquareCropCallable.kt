/*
 * Turns a crop frame drawn over a downsampled preview into a square bitmap cut from the full image
 * file. call() takes the file path, inSampleSize and display matrix from the view model's loaded
 * state, maps the frame into file pixels, trims it square and decodes only that region. It then
 * applies the stored matrix, plus any downscale, to the result.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import app.util.runIfNull
import bitmaploader.BitmapLoadResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.SectionDetailUtils
import com.elvalia.facecroplib.facecropview.FaceBitmapLoadResult
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Decodes the chosen region of the image file as a square bitmap and caps its shorter side at 1024
 * px. Decode failures come back as FaceBitmapLoadResult values and are not thrown.
 */
class SquareCropCallable(
    val cropRect: RectF,
    val bitmapRect: RectF,
    val viewModel: SquareCropViewModel
) : Callable<FaceBitmapLoadResult> {

    override fun call(): FaceBitmapLoadResult {
        val cropRectCopy = RectF(cropRect)
        val bitmapRectCopy = RectF(bitmapRect)
        // The preview was loaded at 1/inSampleSize of the file, so scaling by it maps preview
        // pixels to file pixels: with inSampleSize 4, a left edge at 100 becomes 400. Without a
        // loaded Success the scale is 1.
        val cropScale = viewModel.state.value.let {
            if (it is BitmapLoadResult.Success) it.result.inSampleSize.toFloat() else 1f
        }
        val imagePath = viewModel.state.value.let {
            if (it is BitmapLoadResult.Success) it.result.filePath else null
        } ?: viewModel.request?.filePath!!
        val matrix = Matrix()
        val cropTransform = viewModel.state.value.let {
            if (it is BitmapLoadResult.Success) it.result.matrix else null
        }
        // Copied because postScale below changes it, which keeps the matrix held in state
        // unchanged.
        val cropTransformCopy = cropTransform?.let { Matrix(cropTransform) }
        val inverseCropMatrix = Matrix()
        // With no matrix, or one that cannot be inverted, inverseCropMatrix stays the identity.
        cropTransformCopy?.invert(inverseCropMatrix)
        SectionDetailUtils.normalizeRects(inverseCropMatrix, bitmapRectCopy, cropRectCopy)
        matrix.setScale(cropScale, cropScale)
        matrix.mapRect(cropRectCopy)
        val roundedRect = Rect()
        // roundOut takes the enclosing integer rect, so fractional edges widen the region rather
        // than cut into it.
        cropRectCopy.roundOut(roundedRect)
        val cropRectCopyFinal = Rect(roundedRect)

        // Trim the longer side so the decoded region is square
        val width = cropRectCopyFinal.width()
        val height = cropRectCopyFinal.height()
        // Example: 1200 by 1000 loses 200 on the right to give 1000 by 1000; equal sides take the
        // else branch with a difference of 0.
        if (width > height) {
            val difference = width - height
            cropRectCopyFinal.right -= difference
        } else {
            val difference = height - width
            cropRectCopyFinal.bottom -= difference
        }

        val croppedBitmap: Bitmap = try {
            BitmapRegionDecoder
                .newInstance(imagePath, true)
                .let { decoder ->
                    try {
                        // The finally recycles the decoder whether or not decodeRegion throws.
                        decoder.decodeRegion(cropRectCopyFinal, null)
                    } finally {
                        decoder.recycle()
                    }
                }
        } catch (ioException: IOException) {
            return FaceBitmapLoadResult.RegionDecoderFailed(imagePath, ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {
            return FaceBitmapLoadResult.WrongCropRect(
                cropRect = cropRectCopyFinal,
                bitmapRectF = bitmapRectCopy,
                exception = illegalArgumentException
            )
        } catch (unknownException: Exception) {
            return FaceBitmapLoadResult.UnknownError(unknownException)
        }

        var finalTransform: Matrix? = null
        val minOriginalSize = minOf(
            croppedBitmap.width,
            croppedBitmap.height
        )
        val maxSaveSize = 1024
        // Downscale so the shorter side does not exceed maxSaveSize
        if (minOriginalSize > maxSaveSize) {
            // Example: a 2048 by 2048 region gives 1024 / 2048 = 0.5, so the result is 1024 by
            // 1024.
            val scaleFactor = maxSaveSize.toFloat() / minOriginalSize
            cropTransformCopy?.postScale(scaleFactor, scaleFactor)
            // The downscale is appended after an existing matrix; with no matrix, a plain scale
            // matrix is used instead.
            cropTransformCopy.runIfNull {
                finalTransform = Matrix().apply { setScale(scaleFactor, scaleFactor) }
            }
        }
        val matrixToUse = finalTransform ?: cropTransformCopy
        return matrixToUse?.let {
            val transformedBitmap = Bitmap.createBitmap(
                croppedBitmap,
                0,
                0,
                croppedBitmap.width,
                croppedBitmap.height,
                matrixToUse,
                true
            )
            // createBitmap may return its source itself, so the source is recycled only when a new
            // bitmap was made.
            if (transformedBitmap !== croppedBitmap) {
                croppedBitmap.recycle()
            }
            FaceBitmapLoadResult.Success(transformedBitmap)
        } ?: FaceBitmapLoadResult.Success(croppedBitmap)
    }
}
