/*
 * Requests the filtered version of an already uploaded photo by its key. subscribe builds a GET to
 * the v1 path with the photoKey and filterId segments and adds the token header. It then enqueues
 * the call with MileTiaRetryCallback, which also gets the bitmap so it can re-upload on a 401.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import app.network.ServerSetting
import android.graphics.Bitmap
import com.elvalia.securitylib.SecurityLib
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.HttpUrl
import okhttp3.Request

class MileTiaRequestSubscriber(
    private val client: MileTiaDownloaderClient,
    private val photoKey: String,
    private val filterId: String,
    private val itemId: String,
    private val bitmap: Bitmap?
) : ObservableOnSubscribe<ProcessResult> {
    /**
     * The call is enqueued and returns at once. Results reach the emitter only from
     * MileTiaRetryCallback.
     */
    override fun subscribe(emitter: ObservableEmitter<ProcessResult>) {
        val httpClient = client.imageDownloadHttpClient.value
        // The token is read again on every subscription, so each request carries the value current
        // at that time.
        val token = SecurityLib.getToken(client.context)

        val request = Request.Builder()
            .url(HttpUrl.Builder().apply {
                scheme("https")
                host("api.imagefilter.example")
                addPathSegment("v1")
                // Segment order forms the path v1/photoKey/filterId, so photoKey k1 and filterId
                // f7 give v1/k1/f7; addPathSegment percent-encodes each value.
                addPathSegment(photoKey)
                addPathSegment(filterId)
                addQueryParameter("no-resize", "true")
            }.build().toString().let(ServerSetting::url))
            .addHeader("X-MileTia-Token", token)
            .build()

        httpClient
            .newCall(request)
            .apply {
                enqueue(
                    MileTiaRetryCallback(
                        bitmap,
                        client,
                        emitter,
                        filterId,
                        itemId,
                        photoKey
                    )
                )
            }
    }
}
