package app.wrapper

import android.content.Context
import app.util.addTo
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import io.reactivex.disposables.a_2
import io.reactivex.internal.observers.EmptyCompletableObserver
import io.reactivex.internal.operators.completable.CompletableCreate
import schedulers.IoSchedulers

class MagicCache(context: Context, var version: Long) {

    /**
     * The path is plain concatenation, so the string resource supplies any separator between
     * cacheDir and magic_cache.
     */
    val directory =
        "${context.cacheDir}${context.getString(R.string.directory)}magic_cache/"

    val entries = HashMap<String, String>()

    val disposables = a_2()

    /**
     * Stale cache cleanup runs once on construction on the IO scheduler; its subscription is held
     * in disposables.
     */
    init {
        val scheduler = IoSchedulers.io
        val observer = EmptyCompletableObserver()
        CompletableCreate(BoundListener(this))
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(observer)
        addTo(disposables, observer)
    }
}
