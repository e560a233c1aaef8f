/*
 * Turns a ToonArtRequestModel into a decoded cartoon bitmap through ApiService and wraps every
 * outcome in a ToonArtResult. downloadToonArt first makes sure the model has an image key. It then
 * picks one of four endpoints: authorized or plain, depending on whether PayBoxInstance reports
 * subscription data, and upload or lookup by key, depending on the bitmap flag. The HTTP status
 * code selects the result, and a 200 body is saved to the model's cacheKey file and decoded from
 * there.
 */
package com.elvalia.cartoonlib.data.toonart

import android.graphics.BitmapFactory
import com.elvalia.cartoonlib.data.common.Error
import com.elvalia.cartoonlib.ui.util.toByteArray
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import java.io.File
import java.io.FileOutputStream
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Business logic and downloading manager class.
 */
class ApiHelper(private val apiService: ApiService) {

    suspend fun downloadToonArt(
        toonArtRequestModel: ToonArtRequestModel,
        forceToSendBitmap: Boolean
    ): ToonArtResult {

        return try {

            withContext(Dispatchers.IO) {

                var getWithBitmap = forceToSendBitmap

                //imageKey is empty -> first time generation request
                if (toonArtRequestModel.imageKey.isBlank()) {
                    // A blank key gets 20 characters drawn with SecureRandom from these 36
                    // lowercase letters and digits, plus a fixed suffix. The key is stored on the
                    // model, so a retry with the same model reuses it.
                    val chars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray()
                    val sb = StringBuilder()
                    val random = SecureRandom()

                    for (i in 0 until 20) {
                        val c = chars[random.nextInt(chars.size)]
                        sb.append(c)
                    }

                    val output = sb.toString()
                    toonArtRequestModel.imageKey = "${output}_male"
                    // A freshly generated key has no uploaded image behind it yet, so this request
                    // must upload the bitmap.
                    getWithBitmap = true
                }

                // Only the current value of the flow is read. A null value sends the request to
                // the unauthenticated endpoints below.
                val payBoxData = PayBoxInstance.getDataFlow().first()
                EventBox.logEvent("processingStart", "type" to "tArt")
                // The clock stops once the response returns, so processingTime leaves out the file
                // write and the decode.
                val currentTime = System.currentTimeMillis()
                val authorizedResponse = if (payBoxData != null) {

                    // Only a Verified subscription carries a purchase token. Other states send an
                    // empty token, and a missing product id is sent empty too.
                    val iapToken = (payBoxData as? SubscriptionData.Verified)?.purchaseToken ?: ""
                    val productId = payBoxData.productId() ?: ""

                    if (getWithBitmap) {
                        //this is the case of there is no imageKey and we need to send by file.
                        apiService.postToonArtWithAuth(
                            iapToken,
                            productId,
                            "true",
                            createMultipartBody(toonArtRequestModel)
                        )
                    } else {
                        //there is an imageKey and we send it as a string to pick the file from the server.
                        apiService.getToonArtWithAuth(
                            iapToken,
                            productId,
                            toonArtRequestModel.imageKey,
                            toonArtRequestModel.serverId,
                            "true"
                        )
                    }
                } else {
                    null
                }

                // Falls back to the unauthenticated endpoints without subscription data.
                val response = authorizedResponse ?: if (getWithBitmap) {
                    //this is the case of there is no imageKey and we need to send by file.
                    apiService.postToonArt(
                        "true",
                        createMultipartBody(toonArtRequestModel)
                    )
                } else {
                    //there is an imageKey and we send it as a string to pick the file from the server.
                    apiService.getToonArt(
                        toonArtRequestModel.imageKey,
                        toonArtRequestModel.serverId,
                        "true"
                    )
                }

                val processingTime = System.currentTimeMillis() - currentTime

                // A 401 on a lookup by key retries once as an upload with the same model and key.
                // A 401 on an upload is final, so the recursion goes at most one level deep.
                when (response.raw().code) {

                    //401 - unauthorized
                    401 -> if (getWithBitmap) {
                        ToonArtResult.Failure(Error.UnknownError(processingTime, response.raw().code))
                    } else {
                        downloadToonArt(toonArtRequestModel, true)
                    }
                    //213 - wrong date and time.
                    213 -> ToonArtResult.Failure(Error.WrongDateTimeError(processingTime))

                    //200 - success
                    200 -> {
                        //null check for the requested body
                        val body = response.body() ?: return@withContext ToonArtResult.Failure(
                            Error.ServerBitmapNullError(
                                processingTime
                            )
                        )

                        // mkdirs creates the parent directories so the output stream can open on a
                        // fresh cache path. An existing file at that path is overwritten.
                        val file = File(toonArtRequestModel.cacheKey())
                        file.parentFile?.mkdirs()

                        body.byteStream().use { inputStream ->
                        FileOutputStream(toonArtRequestModel.cacheKey()).use { outputStream ->
                        val buffer = ByteArray(1024)
                        // Copies until read returns -1 at end of stream. For example, a 2500-byte
                        // body takes reads of 1024, 1024 and 452 bytes.
                        while (true) {
                            val read = inputStream.read(buffer)
                            if (read == -1) break
                            outputStream.write(buffer, 0, read)
                            outputStream.flush()
                        }
                        }
                        }

                        // A body that is not a decodable image gives null here and becomes a
                        // ServerBitmapNullError. The file stays on disk either way.
                        val bitmap = BitmapFactory.decodeFile(toonArtRequestModel.cacheKey())
                        if (bitmap != null) {
                            ToonArtResult.Success(bitmap, processingTime)
                        } else {
                            ToonArtResult.Failure(Error.ServerBitmapNullError(processingTime))
                        }
                    }

                    //unknown code returned.
                    else -> ToonArtResult.Failure(
                        Error.UnknownError(
                            processingTime,
                            response.raw().code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions from the network call, the file write or decoding become a Failure
            // instead of propagating.
            ToonArtResult.Failure(Error.Exception(e))
        }
    }

    /**
     * Builds a form multipart body: the bitmap's bytes as a part with media type image/jpg, then
     * the key and server id as the photo_key and filter_id fields.
     */
    private fun createMultipartBody(toonArtRequestModel: ToonArtRequestModel): MultipartBody {

        val multipartBody = MultipartBody.Builder()
        multipartBody.setType(MultipartBody.FORM)

        //add bitmap to body
        val byteArray = toonArtRequestModel.bitmap.toByteArray()

        multipartBody.addPart(
            byteArray.toRequestBody(
                "image/jpg".toMediaTypeOrNull(),
                0,
                byteArray.size
            )
        )

        //add image key and server id values.
        multipartBody.addFormDataPart("photo_key", toonArtRequestModel.imageKey)
        multipartBody.addFormDataPart("filter_id", toonArtRequestModel.serverId)

        return multipartBody.build()
    }
}
