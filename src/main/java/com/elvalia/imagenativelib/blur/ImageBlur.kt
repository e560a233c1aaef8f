/*
 * Blurs a bitmap in the background and delivers the result on the main thread. The first accepted
 * bitmap fixes the source, the downscale factor and a reused output bitmap. Each blur call then
 * pushes a level into a subject, whose pipeline redraws the downscaled source onto the output,
 * runs the native blur in place and invokes the latest callback.
 */
package com.elvalia.imagenativelib.blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.elvalia.imagenativelib.ImageNative
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * [ImageBlur] class provides Image blur functionality.
 *
 * Usage;
 *
 *  val blur = ImageBlur()
 *
 *  val blurLevel = 60
 *
 *  blur.blur(sourceBitmap, blurLevel) {
 *      ...
 *
 *  }
 */
class ImageBlur {

    /**
     * Levels feed the pipeline built in init; the zero debounce moves the work to the computation
     * scheduler.
     */
    private val blurLevelSubject = PublishSubject.create<Int>()

    private var blurredBitmap: Bitmap? = null
    private var sourceBitmap: Bitmap? = null

    /**
     * Downscale factor from the source bitmap to the blurred bitmap.
     */
    private var scale = 2f

    private var onComplete: ((Bitmap) -> Unit)? = null
    private val matrix: Matrix = Matrix()
    private val paint = Paint()
    private var canvas: Canvas? = null

    fun blur(
        preferredBitmap: Bitmap?,
        blurLevel: Int,
        onComplete: (blurredBitmap: Bitmap?) -> Unit = {}
    ) {

        // skip missing, recycled or empty bitmaps
        preferredBitmap ?: return

        if (preferredBitmap.isRecycled || preferredBitmap.width < 1 || preferredBitmap.height < 1) {
            return
        }

        // Only the first accepted bitmap is kept; later calls reuse it and change only the level
        // and the callback.
        if (sourceBitmap == null) {
            sourceBitmap = preferredBitmap

            // Example: a 2000x1000 bitmap gives scale 4 and a 500x250 output, while a 400x300
            // bitmap keeps scale 1.
            scale = when {

                // bitmaps under 500px on their longest side are not scaled
                max(preferredBitmap.width, preferredBitmap.height) < 500 -> {
                    1f
                }

                else -> {
                    max(preferredBitmap.width, preferredBitmap.height) / 500f
                }
            }

            // coerceAtLeast keeps each side at least one pixel for very thin sources, such as
            // 1000x1, whose short side would otherwise round to 0.
            blurredBitmap = Bitmap.createBitmap(
                (preferredBitmap.width / scale).toInt().coerceAtLeast(1),
                (preferredBitmap.height / scale).toInt().coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )

            canvas = Canvas(blurredBitmap!!)
            matrix.setScale(1 / scale, 1 / scale)
        }

        // The callback is replaced on every call, so only the latest one receives results.
        this.onComplete = onComplete
        blurLevelSubject.onNext(blurLevel)
    }

    init {
        paint.isAntiAlias = true

        blurLevelSubject
            .debounce(0, TimeUnit.MILLISECONDS, Schedulers.computation())
            .doOnNext {
                // The source is redrawn before every blur because the native call changes the
                // output bitmap in place.
                sourceBitmap?.let { source ->
                    canvas?.drawBitmap(source, matrix, paint)
                }
            }
            .filter {
                blurredBitmap?.let { bitmap ->
                    !bitmap.isRecycled
                } ?: false
            }
            .map {
                // The map value only signals the subscriber; the blurred pixels are already in
                // blurredBitmap.
                ImageNative.blur(blurredBitmap!!, it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                blurredBitmap?.let { bitmap ->
                    if (!bitmap.isRecycled) {
                        onComplete?.invoke(bitmap)
                    }
                }
            }
            .let { CompositeDisposable().add(it) }
    }

}
