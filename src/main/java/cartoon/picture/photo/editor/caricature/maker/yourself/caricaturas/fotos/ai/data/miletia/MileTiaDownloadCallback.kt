/*
 * Finishes the re-upload that MileTiaRetryCallback enqueues by turning its HTTP reply into at most
 * one ProcessResult, then completing the emitter. A 200 body is decoded into a bitmap for a
 * Completed result carrying photoKey, itemId and filterId. A 213 maps to WrongDateTimeError, and
 * any other code or an undecodable body maps to ToonArtCustomError. A transport failure is emitted
 * with its IOException.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import android.graphics.BitmapFactory
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.ToonArtCustomError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.WrongDateTimeError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.completeIfActive
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.emitIfActive
import io.reactivex.ObservableEmitter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Handles the reply to a re-upload. Unlike MileTiaRetryCallback, it treats 401 like any other
 * error, so the retry never repeats.
 */
class MileTiaDownloadCallback(
    private val emitter: ObservableEmitter<ProcessResult>,
    private val filterId: String,
    private val itemId: String,
    private val photoKey: String,
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        // The body reference is taken before use, but it is only read inside the use block, so its
        // stream is still open when decoded.
        val responseBody = response.body

        response.use { when (response.code) {
            200 -> {
                // decodeStream returns null for a missing body or bytes that are not an image, so
                // a 200 can still end as an Error rather than a Completed.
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
            // 213 is the only code given its own error type instead of ToonArtCustomError.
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
        } }
    }

    /**
     * Only transport failures arrive here, with no response to close; HTTP error codes go through
     * onResponse.
     */
    override fun onFailure(call: Call, e: IOException) {
        emitter.emitIfActive(ProcessResult.Error(filterId, itemId, e))
        emitter.completeIfActive()
    }
}
