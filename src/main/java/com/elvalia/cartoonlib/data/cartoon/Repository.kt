/*
 * Validates a cartoon request, builds the multipart upload and delegates the call to ApiHelper on
 * the IO dispatcher. The request body carries the JPEG bytes, the app package name and, when
 * present, the purchase token and product id. These last two come from the first value of the
 * PayBox data flow. Every non-cancellation exception is turned into a Failure result, so callers
 * receive a CartoonResult.
 */
package com.elvalia.cartoonlib.data.cartoon

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.cartoonlib.data.common.Error
import com.elvalia.cartoonlib.ui.util.toByteArray
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.securitylib.SecurityLib
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A [Repository] offers error handling and response handling.
 *
 * @property apiHelper RetroFit ApiHelper object.
 */
class Repository(
    private val appContext: Context,
    private val apiHelper: ApiHelper
) {

    /**
     * The image part is added without a name or headers, while the other fields are named form
     * parts.
     */
    private suspend fun createFilterRequestBody(filePath: Bitmap): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        val filterFileBytes = filePath.toByteArray()
        val fileRequestBody = filterFileBytes.toRequestBody("image/jpg".toMediaType(), 0, filterFileBytes.size)
        builder.addPart(fileRequestBody)

        builder.addFormDataPart("packageName", appContext.packageName)

        // first() suspends until the flow emits a value. A null value adds no subscription fields.
        PayBoxInstance.getDataFlow().first()?.also { payBoxData ->
            (payBoxData as? SubscriptionData.Verified)?.purchaseToken?.also { purchaseToken ->
                builder.addFormDataPart("purchaseToken", purchaseToken)
            }

            payBoxData.productId()?.also { productId ->
                builder.addFormDataPart("productId", productId)
            }
        }

        return builder.build()
    }

    /*** Call Cartoon API with the given CartoonRequestModel
     *
     * @param request  CartoonRequestModel that will be sent to Cartoon API
     * @return CartoonResult object as Success or Error  */
    internal suspend fun execute(request: CartoonRequestModel): CartoonResult {
        // Cancellation is rethrown; other exceptions become a Failure.
        return try {
            withContext(Dispatchers.IO) {
                when {
                    // Both checks return before any event is logged or the network is touched.
                    request.filePath.isEmpty() -> {
                        return@withContext CartoonResult.Failure(Error.PreProcessError("pathNull"))
                    }
                    request.bitmap.isRecycled -> {
                        return@withContext CartoonResult.Failure(Error.PreProcessError("btmRecycled"))
                    }
                }

                EventBox.logEvent("processingStart", "type" to "toon")

                val token = SecurityLib.getToken(appContext)

                // The same bitmap is uploaded and also passed to ApiHelper as the original for
                // blending.
                apiHelper.downloadCartoon(
                    token = token,
                    modelType = request.modelType,
                    givePictureImage = request.bitmap,
                    requestBody = createFilterRequestBody(request.bitmap)
                )
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            // Covers failures from token retrieval, body building, the HTTP call and decoding
            // alike.
            CartoonResult.Failure(Error.Exception(ex))
        }
    }

}
