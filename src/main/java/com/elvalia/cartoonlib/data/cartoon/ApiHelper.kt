/*
 * Sends one image-processing request and turns the HTTP response into a CartoonResult. The elapsed
 * time of the network call is measured and attached to every outcome, whether Success or Failure.
 * A successful body is decoded into a bitmap. Unless the model is "cartoon-head", that bitmap is
 * then composited with the original picture through a mask. The maximum size is read from a
 * response header, falling back to 512.
 */
package com.elvalia.cartoonlib.data.cartoon

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.elvalia.cartoonlib.data.common.Error
import com.elvalia.opencvlib.OpenCVLib
import okhttp3.RequestBody

/*** This class is used to call Api Methods with suspend
 * @property apiService Retrofit ApiService for download cartoon from API  */
class ApiHelper(
    private val apiService: CartoonApiService
) {

    suspend fun downloadCartoon(
        token: String,
        modelType: String?,
        givePictureImage: Bitmap,
        requestBody: RequestBody
    ): CartoonResult {
        // Only the network call is timed; decoding and blending happen after endTime is taken.
        val startTime = System.currentTimeMillis()

        val response = apiService.processImage(token, modelType, requestBody)

        val endTime = System.currentTimeMillis()
        val downloadTime = endTime - startTime

        if (response.isSuccessful) {
            // Status 213 counts as successful in Retrofit, so it has to be checked here before the
            // body is decoded.
            if (response.raw().code == 213) {
                return CartoonResult.Failure(Error.WrongDateTimeError(downloadTime))
            }

            // use closes the body stream, and decodeStream yields null for data it cannot decode.
            var resultBitmap = response.body()?.use { BitmapFactory.decodeStream(it.byteStream()) }

            if (resultBitmap == null) {
                return CartoonResult.Failure(Error.ServerBitmapNullError(downloadTime))
            }

            if(modelType != "cartoon-head") {
                // blend original image with the server result
                val maskBitmap =
                    Bitmap.createBitmap(resultBitmap.width, resultBitmap.height, Bitmap.Config.ALPHA_8)
                // The mask is produced from the server result by OpenCVLib.denoise, and its alpha
                // later limits where the original picture appears.
                OpenCVLib.denoise(resultBitmap, maskBitmap)

                val paintSrcIn = Paint(Paint.ANTI_ALIAS_FLAG)
                paintSrcIn.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                val resultWithoutBgBitmap =
                    Bitmap.createBitmap(resultBitmap.width, resultBitmap.height, Bitmap.Config.ARGB_8888)

                val matrix = Matrix()
                // The scale is uniform and based on width only, e.g. a 1024-wide result over a
                // 512-wide original gives 2.0, so both axes are doubled.
                val scale = resultBitmap.width / givePictureImage.width.toFloat()
                matrix.setScale(scale, scale)

                val canvas = Canvas(resultWithoutBgBitmap)
                // The offscreen layer makes SRC_IN keep the original only where the mask has
                // alpha, independent of what is already on the canvas.
                canvas.saveLayer(null, Paint(Paint.ANTI_ALIAS_FLAG), Canvas.ALL_SAVE_FLAG)
                canvas.drawBitmap(maskBitmap, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG))
                canvas.drawBitmap(givePictureImage, matrix, paintSrcIn)
                canvas.restore()
                // The server result is drawn on top of the masked original, after the layer has
                // been merged.
                canvas.drawBitmap(resultBitmap, 0f, 0f, null)

                resultBitmap = resultWithoutBgBitmap
            }

            val screenSize = try {
                // A missing header gives 512, and a non-numeric one throws and is caught below,
                // also giving 512.
                response.raw().headers["x-sd-max-size"]?.toInt() ?: 512
            } catch (ex: Throwable) {
                512
            }

            return CartoonResult.Success(resultBitmap, screenSize, downloadTime)
        } else {
            // Non-2xx responses carry their status code in UnknownError.
            return CartoonResult.Failure(Error.UnknownError(downloadTime, response.code()))
        }

    }

}
