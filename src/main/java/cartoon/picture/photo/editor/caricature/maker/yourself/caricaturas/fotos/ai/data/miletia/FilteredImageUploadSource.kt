package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import android.graphics.Bitmap
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.PreProcessError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.onCompleteSafe
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.onNextSafe
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.logError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.toByteArray
import com.applovin.impl.hc_2
import com.applovin.impl.po
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import com.applovin.impl.to
import com.elvalia.securitylib.SecurityLib
import reactive.Emitter
import reactive.EmitterSource
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The fields are untyped. subscribe and a() cast them to unrelated types, so an instance supports
 * only one of the two uses.
 */
class FilteredImageUploadSource(
    private val bitmap: Any?,
    private val client: Any?,
    private val requestData: Any?
) : EmitterSource<ProcessResult>,
    hc_2.a_2<s0_2> {
    override fun subscribe(emitter: Emitter<ProcessResult>) {
        val bitmap = this.bitmap as Bitmap?
        val client = this.client as MileTiaDownloaderClient
        val requestData = this.requestData as FilteredImageRequestData

        // A recycled bitmap cannot be compressed into the request body, so it is handled like a
        // missing one.
        if (bitmap != null && !bitmap.isRecycled) {
            val httpClient = client.imageDownloadHttpClient.value
            val token = SecurityLib.getToken(client.context)
            val request = Request.Builder()
                .url(HttpUrl.Builder().apply {
                    scheme("https")
                    host("api.imagefilter.example")
                    addPathSegment("v1")
                }.build())
                .addHeader("X-MileTia-Token", token)
                .method("POST", MultipartBody.Builder().apply {
                    setType(MultipartBody.FORM)
                    addPart(bitmap.toByteArray().toRequestBody("image/jpg".toMediaType()))
                }.build())
                .build()
            // Responses are handled by MileTiaUploadCallback on the OkHttp callback thread.
            // subscribe returns before any result.
            httpClient
                .newCall(request)
                .apply {
                    enqueue(
                        MileTiaUploadCallback(
                            bitmap,
                            client,
                            requestData,
                            emitter
                        )
                    )
                }
        } else {
            // No request is sent without an image. The subscriber gets one ImageKeyError through
            // onNext, then completion, never onError.
            PreProcessError.logError()
            emitter.onNextSafe(ProcessResult.ImageKeyError(PreProcessError))
            emitter.onCompleteSafe()
        }
    }

    override fun a(listener: s0_2) {
        r0_2.q(bitmap as s0_2.a_2, client as po, requestData as to, listener)
    }
}
