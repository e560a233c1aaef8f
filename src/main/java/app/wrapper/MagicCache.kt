package app.wrapper

import android.content.Context
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.EmptyCompletableObserver
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.schedulers.Schedulers

/**
 * Holds a versioned cache directory path and an in-memory map. On construction it starts a
 * background cleanup on the io scheduler that deletes files whose names lack the current version
 * number.
 */
class MagicCache(context: Context, var version: Long) {

    val directory =
        "${context.cacheDir}${context.getString(R.string.directory)}magic_cache/"

    val entries = HashMap<String, String>()

    val disposables = CompositeDisposable()

    init {
        val scheduler = Schedulers.io()
        val observer = EmptyCompletableObserver()
        CompletableCreate(BoundListener(this))
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(observer)
        // Keeping the observer means disposing the composite cancels the cleanup if it is still
        // running.
        disposables.add(observer)
    }
}
