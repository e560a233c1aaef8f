/*
 * An Observable source that starts one stylization request per subscription. It emits a Pending
 * result first, then hands its emitter to MagicDownloaderClient.requestMagic, which emits the
 * final result.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ForwardingCallback(
    private val target: Any?,
    private val count: Int,
    private val param1: Any?,
    private val param2: Any?
) : ObservableOnSubscribe<MagicResult> {

    override fun subscribe(emitter: ObservableEmitter<MagicResult>) {
        // Each cast throws ClassCastException if the constructor got a value of another type.
        val bitmapRequestModel = target as MagicBitmapRequest
        val downloaderClient = param1 as MagicDownloaderClient
        val uid = param2 as String

        emitter.onNext(MagicResult.Pending(bitmapRequestModel.styleId))

        downloaderClient.requestMagic(
                bitmapRequestModel,
                uid,
                emitter
        )
    }
}
