/*
 * Wraps a load request in an Observable. Decoding runs afresh on each subscription, on whichever
 * thread subscribes.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap

import android.content.Context

import io.reactivex.internal.operators.observable.ObservableCreate

class BitmapLoader {

    fun load(
        bitmapLoadRequest: BitmapLoadRequest,
        context: Context?
    ): ObservableCreate<BitmapLoadResult> = ObservableCreate(
        BitmapLoadSubscriber(
            request = bitmapLoadRequest,
            loader = this,
            context = context
        )
    )
}
