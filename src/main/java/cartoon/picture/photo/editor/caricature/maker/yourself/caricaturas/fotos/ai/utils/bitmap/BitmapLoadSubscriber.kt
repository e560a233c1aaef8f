/*
 * Decodes an image file into a Bitmap when subscribed, optionally draws a watermark on a copy, and
 * reports progress through the emitter. Each subscription emits Loading first, then exactly one
 * Success or Error, then completes. In scaled mode, decoding runs in two passes: a bounds-only
 * pass whose size feeds choose, then a real decode. A Matrix then scales the shorter side down to
 * at most maxSize and applies the EXIF orientation. Otherwise the file is decoded once with the
 * request's sampleSize and no orientation handling. Failures surface as an Error value through
 * onNext, never through onError.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import app.util.runIfNotRecycled

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.IOException

import androidx.exifinterface.media.ExifInterface

class BitmapLoadSubscriber(
    private val request: BitmapLoadRequest,
    private val loader: BitmapLoader,
    private val context: Context?
) : ObservableOnSubscribe<BitmapLoadResult> {
    override fun subscribe(emitter: ObservableEmitter<BitmapLoadResult>) {
        emitter.onNext(BitmapLoadResult.Loading(filePath = request.filePath))

        val filePath = request.filePath
        var originalBitmap: Bitmap? = null
        // Only this branch reads EXIF orientation and caps the shorter side; the else branch
        // returns the file's pixels as stored.
        if (request.scaleToMaxSize) {
            if (filePath != null) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(filePath, options)
                val h = options.outHeight
                val w = options.outWidth
                // Example with maxSize 1200 and a 3000x4000 photo: choose returns 2, so the decode
                // below yields about 1500x2000.
                val inSampleSize = choose(h, w)
                options.inJustDecodeBounds = false
                options.inSampleSize = inSampleSize
                val decodeFile = BitmapFactory.decodeFile(filePath, options)
                if (decodeFile != null) {
                    val minDim = decodeFile.width.coerceAtMost(decodeFile.height)
                    val aspectRatio = when {
                        // Scaling never enlarges the image. Continuing the example, minDim 1500
                        // gives 1200/1500 = 0.8, so the final bitmap is about 1200x1600.
                        minDim <= request.maxSize -> 1f
                        else -> request.maxSize.toFloat() / minDim
                    }
                    // If the EXIF data cannot be read, orientation falls back to 0, which reaches
                    // the else branch and only scales.
                    val exifOrientation = try {
                        ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        0
                    }
                    try {
                        val matrix = Matrix()
                        // Each case starts with setScale and then post-concatenates rotations and
                        // mirror flips, so scaling happens before the orientation is applied.
                        when (exifOrientation) {
                            1 -> matrix.setScale(aspectRatio, aspectRatio)
                            2 -> {
                                matrix.setScale(aspectRatio, aspectRatio)
                                matrix.postScale(-1f, 1f)
                            }

                            3 -> {
                                matrix.setScale(aspectRatio, aspectRatio)
                                matrix.postRotate(180f)
                            }

                            4 -> {
                                matrix.setScale(aspectRatio, aspectRatio)
                                matrix.postRotate(180f)
                                matrix.postScale(-1f, 1f)
                            }

                            5 -> {
                                matrix.setScale(aspectRatio, aspectRatio)
                                matrix.postRotate(90f)
                                matrix.postScale(-1f, 1f)
                            }

                            6 -> {
                                matrix.setScale(aspectRatio, aspectRatio)
                                matrix.postRotate(90f)
                            }

                            7 -> {
                                matrix.setScale(aspectRatio, aspectRatio)
                                matrix.postRotate(-90f)
                                matrix.postScale(-1f, 1f)
                            }

                            8 -> {
                                matrix.setScale(aspectRatio, aspectRatio)
                                matrix.postRotate(-90f)
                            }

                            else -> {
                                matrix.setScale(aspectRatio, aspectRatio)
                            }
                        }
                        try {
                            val createBitmap = Bitmap.createBitmap(
                                decodeFile, 0, 0,
                                decodeFile.width, decodeFile.height, matrix, true
                            )
                            // createBitmap can hand back the source itself, for example when the
                            // matrix changes nothing. Recycling only a distinct source keeps the
                            // returned bitmap usable.
                            if (createBitmap != decodeFile) {
                                decodeFile.recycle()
                            }
                            originalBitmap = createBitmap
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            val args = BitmapFactory.Options()
            args.inJustDecodeBounds = false
            // Decoding can still return null here, for example for an unreadable file; that case
            // also ends in Error below.
            args.inSampleSize = request.sampleSize
            originalBitmap = BitmapFactory.decodeFile(filePath, args)
        }
        loader.apply {

            val modifiedBitmap = when {
                originalBitmap == null -> null
                // A watermark needs both the option flag and a Context for resources; without a
                // Context the original is passed through unchanged.
                request.modifiedBitmapRequest.addWatermark && context != null -> {

                    val canvas = Canvas()
                    // The watermark is drawn onto a new ARGB_8888 copy, so originalBitmap keeps no
                    // watermark and both bitmaps are returned.
                    val resultBitmap =
                        Bitmap.createBitmap(
                            originalBitmap.width,
                            originalBitmap.height,
                            Bitmap.Config.ARGB_8888
                        )
                    canvas.setBitmap(resultBitmap)

                    originalBitmap.runIfNotRecycled {
                        canvas.drawBitmap(it, 0F, 0F, null)
                    }

                    val scaleCoefficient = 0.30F
                    val paddingCoefficient = 0.03F

                    (context.applicationContext.resources).let { resources ->

                        val args = BitmapFactory.Options()
                        args.inJustDecodeBounds = false
                        // The watermark resource is decoded at half resolution; the matrix below
                        // resizes it to the target size anyway.
                        args.inSampleSize = 2
                        val watermark =
                            BitmapFactory.decodeResource(resources, R.drawable.cartoonlib_watermark,
                                args)

                        Paint(Paint.ANTI_ALIAS_FLAG).apply {
                            isFilterBitmap = true
                        }.let { paint ->

                            val scaleFactor =
                                (resultBitmap.width * scaleCoefficient) / watermark.width
                            val paddingPixels = (resultBitmap.width * paddingCoefficient)
                            val matrix = Matrix()
                            matrix.setScale(scaleFactor, scaleFactor)
                            // Translation applies after scaling, so the scaled watermark's size is
                            // used to place its bottom-right corner at the padded edge.
                            matrix.postTranslate(
                                (resultBitmap.width - watermark.width * scaleFactor) - paddingPixels,
                                (resultBitmap.height - watermark.height * scaleFactor) - paddingPixels
                            )

                            watermark.runIfNotRecycled {
                                canvas.drawBitmap(it, matrix, paint)
                            }
                        }
                    }

                    resultBitmap
                }

                else -> originalBitmap
            }
            // Covers a failed decode, an out-of-memory during transformation, and a bitmap that
            // was recycled in the meantime.
            if (modifiedBitmap == null || modifiedBitmap.isRecycled) {
                emitter.onNext(
                    BitmapLoadResult.Error(
                        filePath = request.filePath,
                        error = IllegalArgumentException("Bitmap is null or recycled.")
                    )
                )
            } else {
                emitter.onNext(
                    BitmapLoadResult.Success(
                        filePath = request.filePath,
                        modifiedBitmap = modifiedBitmap,
                        originalBitmap = originalBitmap
                    )
                )
            }
            // Completion follows either outcome, so subscribers always see a finished stream after
            // the single result.
            emitter.onComplete()
        }
    }

    // Doubles the sample size while both halved dimensions stay at or above maxSize.
    private fun choose(height: Int, width: Int): Int {
        var inSampleSize = 1
        val maxSize = request.maxSize

        // An image whose sides are both within maxSize keeps a sample size of 1 and is decoded at
        // full size.
        if (height > maxSize || width > maxSize) {
            val imageHeight = height / 2
            val imageWidth = width / 2
            // Because the test uses half the dimensions, the decoded shorter side stays at or
            // above maxSize. Example: 2000/1=2000 and 1500/1=1500 pass, so the size becomes 2;
            // then 1000/2 fails, so 2 is returned.
            while (imageHeight / inSampleSize >= maxSize && imageWidth / inSampleSize >= maxSize) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
