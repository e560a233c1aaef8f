/*
 * Adapts a BitmapSaver call to an RxJava Observable. On each subscription it saves the requested
 * bitmap to the cache or to public storage, as the request's directory picks, and reports the
 * outcome as Resource items.
 */
package app.saver

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.Status
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.saver.Directory
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import resource.Resource

/**
 * Emits LOADING, then SUCCESS with the saved file path or ERROR with the failure, then completes.
 */
class BitmapSaveSource(
    private val bitmapSaveRequest: BitmapSaveRequest,
    private val bitmapSaver: BitmapSaver
) : ObservableOnSubscribe<Resource<BitmapSaveResult>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<BitmapSaveResult>>) {
        emitter.onNext(Resource(Status.LOADING, null, null))
        try {
            // A null bitmap goes through the same catch, so it arrives as an ERROR item rather
            // than as an exception to the subscriber.
            val bitmap = bitmapSaveRequest.bitmap ?: throw IllegalArgumentException("bitmap is null")
            // Used as an expression, this when must cover every Directory value, so a new constant
            // will not compile until it gets a branch.
            val filePath = when (bitmapSaveRequest.targetDirectory) {
                Directory.CACHE -> bitmapSaver.saveToCache(bitmap, bitmapSaveRequest.fileExtension)
                Directory.EXTERNAL -> bitmapSaver.saveToPublicStorage(bitmap, bitmapSaveRequest.fileExtension)
            }
            emitter.onNext(Resource(Status.SUCCESS, BitmapSaveResult(filePath), null))
        } catch (throwable: Throwable) {
            emitter.onNext(Resource(Status.ERROR, null, throwable))
        }
        emitter.onComplete()
    }
}
