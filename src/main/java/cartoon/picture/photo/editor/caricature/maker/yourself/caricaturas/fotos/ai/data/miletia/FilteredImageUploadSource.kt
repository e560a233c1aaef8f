/*
 * Starts uploading a source bitmap to the filter endpoint as an RxJava Observable source.
 * subscribe casts its three untyped constructor values. If the bitmap is usable, it posts the
 * bitmap as a JPEG multipart form with the client's token header and passes the emitter to the
 * client's ResponseCallback. If the bitmap is missing or recycled, it reports a pre-process error
 * itself, and that is the only path on which this class emits.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import app.network.ServerSetting
import android.graphics.Bitmap
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.PreProcessError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.completeIfActive
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.emitIfActive
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.logError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.toJpegBytes
import com.elvalia.securitylib.SecurityLib
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class FilteredImageUploadSource(
    private val bitmap: Any?,
    private val client: Any?,
    private val requestData: Any?
) : ObservableOnSubscribe<ProcessResult> {
    override fun subscribe(emitter: ObservableEmitter<ProcessResult>) {
        // A constructor value of another type makes the cast throw ClassCastException from
        // subscribe, before any request is built.
        val bitmap = this.bitmap as Bitmap?
        val client = this.client as MileTiaDownloaderClient
        val requestData = this.requestData as FilteredImageRequestData

        // A recycled bitmap has lost its pixels, so it takes the same error path as null and never
        // reaches toJpegBytes.
        if (bitmap != null && !bitmap.isRecycled) {
            val httpClient = client.imageDownloadHttpClient.value
            val token = SecurityLib.getToken(client.context)
            val request = Request.Builder()
                .url(HttpUrl.Builder().apply {
                    scheme("https")
                    host("api.imagefilter.example")
                    addPathSegment("v1")
                }.build().toString().let(ServerSetting::url))
                .addHeader("X-MileTia-Token", token)
                .method("POST", MultipartBody.Builder().apply {
                    setType(MultipartBody.FORM)
                    // This is the only part, and it has no form name; the bytes are labelled
                    // image/jpg.
                    addPart(bitmap.toJpegBytes().toRequestBody("image/jpg".toMediaType()))
                }.build())
                .build()
            // Responses are handled by MileTiaDownloaderClient.ResponseCallback on the OkHttp callback thread.
            // subscribe returns before any result.
            httpClient
                .newCall(request)
                .apply {
                    enqueue(
                        MileTiaDownloaderClient.ResponseCallback(
                            bitmap,
                            client,
                            requestData,
                            emitter
                        )
                    )
                }
        } else {
            // Nothing is sent on this path, and the emit and complete both run synchronously
            // inside subscribe, before it returns.
            PreProcessError.logError()
            emitter.emitIfActive(ProcessResult.ImageKeyError(PreProcessError))
            emitter.completeIfActive()
        }
    }
}
