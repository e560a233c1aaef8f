/*
 * Turns the reply to the keyed filter GET into ProcessResult events on the emitter from
 * MileTiaRequestSubscriber's subscription. A 200 body decodes to a Completed result, 213 maps to
 * WrongDateTimeError, and other codes or undecodable bodies map to ToonArtCustomError. An
 * IOException is emitted as itself. On 401 it posts the kept bitmap as JPEG, with photo_key and
 * filter_id form fields, to the client's deletedFileFilteredImageUrl, so the emitter stays open
 * across a second network call.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import app.network.ServerSetting
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.ToonArtCustomError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.WrongDateTimeError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.completeIfActive
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.emitIfActive
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.toJpegBytes
import com.elvalia.securitylib.SecurityLib
import io.reactivex.ObservableEmitter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Handles the reply to the keyed filter request. Only a 401 sends the image again. That reply goes
 * to MileTiaDownloadCallback, which never retries, so there is at most one re-upload.
 */
class MileTiaRetryCallback(
    private val bitmap: Bitmap?,
    private val client: MileTiaDownloaderClient,
    private val emitter: ObservableEmitter<ProcessResult>,
    private val filterId: String,
    private val itemId: String,
    private val photoKey: String,
) : Callback {
    /**
     * Each branch completes the emitter itself, except the re-upload branch. There the emitter is
     * handed on and completed by MileTiaDownloadCallback.
     */
    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every branch; on 401 the first response is closed once the
        // second call is enqueued, not when it finishes.
        response.use {
        val responseBody = response.body

        when (response.code) {
            200 -> {
                // This local shadows the bitmap field: it is the decoded result, not the source
                // image kept for re-upload, and it is null for a missing or undecodable body.
                val bitmap = BitmapFactory.decodeStream(responseBody?.byteStream())
                if (bitmap != null) emitter.emitIfActive(
                    ProcessResult.Completed(
                        photoKey,
                        bitmap,
                        itemId,
                        filterId
                    )
                )
                else emitter.emitIfActive(ProcessResult.Error(filterId, itemId, ToonArtCustomError))
                emitter.completeIfActive()
            }
            // The photo key is no longer known: upload the source image again together with the key and filter.
            401 -> {
                // Without a usable source image there is nothing to send again, so this 401 ends
                // like an unknown code, with ToonArtCustomError.
                if (bitmap == null || bitmap.isRecycled) {
                    emitter.emitIfActive(
                        ProcessResult.Error(
                            filterId,
                            itemId,
                            ToonArtCustomError
                        )
                    )
                    emitter.completeIfActive()
                } else {
                    val httpClient = client.imageDownloadHttpClient.value
                    // Uses the same HTTP client as the first request, with a freshly read token.
                    val token = SecurityLib.getToken(client.context)
                    httpClient
                        .newCall(Request.Builder()
                            .url(ServerSetting.url(client.deletedFileFilteredImageUrl.value.toString()))
                            .addHeader("X-MileTia-Token", token)
                            .method("POST", MultipartBody.Builder().apply {
                                setType(MultipartBody.FORM)
                                // The image part has no name, unlike the two text fields; photoKey
                                // k1 and filterId f7 are sent as photo_key=k1 and filter_id=f7.
                                addPart(bitmap.toJpegBytes().toRequestBody("image/jpg".toMediaType()))
                                addFormDataPart("photo_key", photoKey)
                                addFormDataPart("filter_id", filterId)
                            }.build())
                            .build()
                        ).apply {
                            // Passing photoKey, itemId and filterId on means the re-upload's
                            // result is reported under the same identifiers as the original
                            // request.
                            enqueue(MileTiaDownloadCallback(emitter, filterId, itemId, photoKey))
                        }
                }
            }
            213 -> {
                emitter.emitIfActive(
                    ProcessResult.Error(
                        filterId,
                        itemId,
                        WrongDateTimeError
                    )
                )
                emitter.completeIfActive()
            }
            else -> {
                emitter.emitIfActive(
                    ProcessResult.Error(
                        filterId,
                        itemId,
                        ToonArtCustomError
                    )
                )
                emitter.completeIfActive()
            }
        }
        }
    }

    /**
     * OkHttp calls this only for transport failures; HTTP error codes come through onResponse.
     */
    override fun onFailure(call: Call, e: IOException) {
        emitter.emitIfActive(ProcessResult.Error(filterId, itemId, e))
        emitter.completeIfActive()
    }
}
