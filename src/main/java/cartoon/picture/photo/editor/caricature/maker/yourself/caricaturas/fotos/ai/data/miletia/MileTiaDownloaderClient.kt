/*
 * Turns a filter request into a filtered bitmap for a photo. ResponseCallback reads the server
 * photo key and hands it to downloadFilteredImage. That method either decodes a JPEG already
 * cached under the key and filter id, or runs a request observable and writes its fresh result to
 * the cache. It then reports one result and completion on the caller's emitter. getImageKey
 * instead starts an upload source and pushes its results into resultSubject, and both paths share
 * the lazily built HTTP client and the disposables container.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import com.elvalia.securitylib.SecurityLib

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.data.FiltersResponseData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.PostProcessError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.ToonArtCustomError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.WrongDateTimeError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.completeIfActive
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.emitIfActive
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.logError

import disposable.addDisposable
import io.reactivex.ObservableEmitter

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Response

class MileTiaDownloaderClient(val context: Context) {
    private val appContext = context.applicationContext
    /**
     * getImageKey publishes here, and a PublishSubject drops items sent before an observer
     * subscribes, so callers should subscribe first.
     */
    val resultSubject = PublishSubject.create<ProcessResult>()
    /**
     * Every subscription made in downloadFilteredImage and getImageKey is added here through
     * addDisposable, giving one place to cancel pending work.
     */
    val disposables = CompositeDisposable()

    /**
     * Built only on first access to .value: it keeps up to 5 idle connections for 30 s, caps a
     * whole call at 45 s and each connect, read or write at 30 s.
     */
    val imageDownloadHttpClient = lazy {
        OkHttpClient.Builder()
            .connectionPool(
                ConnectionPool(
                    5,
                    30,
                    TimeUnit.SECONDS
                )
            )
            .callTimeout(45, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .apply {
                // Cookies are kept in memory and persisted to SharedPreferences, so a session
                // cookie outlives the process.
                cookieJar(
                    PersistentCookieJar(
                        SetCookieCache(),
                        SharedPrefsCookiePersistor(context)
                    )
                )
                SecurityLib.pinCertificate(context, this)
            }
            .build()
    }

    private val gson = GsonBuilder().create()

    val deletedFileFilteredImageUrl = lazy {
        HttpUrl.Builder()
            .scheme("https")
            .host("api.example")
            .addPathSegment("v1")
            .addQueryParameter("no-resize", "true")
            .build()
    }

    /**
     * Results reach the caller only through emitter, asynchronously on Schedulers.io(), and both
     * subscribe handlers end with completeIfActive.
     */
    fun downloadFilteredImage(
        emitter: ObservableEmitter<ProcessResult>,
        photoKey: String,
        filteredImageRequestData: FilteredImageRequestData,
        bitmap: Bitmap?
    ) {
        val disposable = Observable.just(filteredImageRequestData.requestData)
            .flatMap { requestData: MappedRequestData ->
                // A result saved earlier for this photo and filter is reused instead of a new request
                val cachedFileFilterOutput =
                    BitmapFactory.decodeFile(
                        appContext.cacheDir.toString() +
                                appContext.getString(R.string.directory) +
                                photoKey +
                                "_" +
                                requestData.filterId +
                                ".jpg"
                    )

                // decodeFile returns null both for a missing file and for one it cannot decode, so
                // a corrupt cache entry also leads to a fresh request.
                if (cachedFileFilterOutput == null) {

                    // The request observable gets this client plus photoKey, filter and item ids
                    // and the source bitmap; whatever ProcessResult it emits goes through the map
                    // below.
                    Observable.create(
                        MileTiaRequestSubscriber(
                            this,
                            photoKey,
                            requestData.filterId,
                            requestData.itemId,
                            bitmap
                        )
                    )

                } else {

                    Observable.just(
                        ProcessResult.CompletedFromCache(
                            cachedFileFilterOutput,
                            requestData.itemId, requestData.filterId
                        )
                    )

                }
            }
            .map {
                // Error and ImageKeyError are rethrown here, so the error handler reports both as
                // ProcessResult.Error with "unknown" fields rather than as ImageKeyError.
                when (it) {
                    is ProcessResult.Completed -> {

                        // This path matches the lookup above, built as cacheDir + directory string
                        // + photoKey + "_" + filterId + ".jpg" with no separator added; photoKey
                        // k1 and filterId f7 give <cacheDir><directory>k1_f7.jpg, so the next call
                        // for that pair is served from cache.
                        val file = File(
                            appContext.cacheDir.toString() +
                                    appContext.getString(R.string.directory) +
                                    photoKey + "_" + it.filterId + ".jpg"
                        )

                        // Creates the cache subdirectory on first write; without it
                        // FileOutputStream would throw and the error handler would report the
                        // failure.
                        with(file) { parentFile?.mkdirs() }

                        // use closes the stream even if compress throws; quality 100 keeps the
                        // JPEG as close to the bitmap as the format allows.
                        FileOutputStream(file).use { outputStream ->

                        it.bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            outputStream
                        )

                        outputStream.flush()
                        }

                        MappedResultData(it.bitmap, it.itemId, it.filterId)
                    }

                    is ProcessResult.CompletedFromCache -> {
                        MappedResultData(it.bitmap, it.itemId, it.filterId)
                    }

                    is ProcessResult.Error -> throw it.throwable
                    is ProcessResult.ImageKeyError -> throw it.throwable
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                val bitmap = it.bitmap
                // Only a mapped result without a bitmap reaches the else branch, which is reported
                // as ToonArtCustomError.
                if (bitmap != null) {
                    emitter.emitIfActive(
                        ProcessResult.Completed(
                            bitmap = bitmap,
                            serverPhotoKey = photoKey,
                            itemId = it.itemId,
                            filterId = it.filterId
                        )
                    )
                    emitter.completeIfActive()
                } else {
                    emitter.emitIfActive(
                        ProcessResult.Error(
                            "unknown",
                            "unknown",
                            ToonArtCustomError
                        )
                    )
                    emitter.completeIfActive()
                }
            }, {
                it.logError()
                emitter.emitIfActive(ProcessResult.Error("unknown", "unknown", it))
                emitter.completeIfActive()
            })
        disposables.addDisposable(disposable)
    }

    /**
     * Unlike downloadFilteredImage, failures are pushed into resultSubject as ImageKeyError
     * instead of terminating it, so the subject keeps accepting later calls.
     */
    fun getImageKey(filteredImageRequestData: FilteredImageRequestData, bitmap: Bitmap?) {
        val disposable = Observable.create(
            FilteredImageUploadSource(
                bitmap,
                this,
                filteredImageRequestData
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                resultSubject.onNext(it)
            }, {
                it.logError()
                resultSubject.onNext(ProcessResult.ImageKeyError(it))
            })
        disposables.addDisposable(disposable)
    }


    /**
     * Turns the photo-key response into either a call to downloadFilteredImage on the same emitter
     * or an ImageKeyError followed by completion.
     */
    class ResponseCallback(
        private val bitmap: Bitmap?,
        private val mileTiaDownloaderClient: MileTiaDownloaderClient,
        private val filteredImageRequestData: FilteredImageRequestData,
        private val emitter: ObservableEmitter<ProcessResult>
    ) : Callback {


        override fun onResponse(call: Call, response: Response) {

            if (response.code == 200) {

                try {
                    // body.string() reads and closes the body, so this branch needs no close; Gson
                    // returns null for a null or empty body, and the NullPointerException that
                    // follows, like any JSON error, is caught below.
                    val filtersResponseData =
                        mileTiaDownloaderClient.gson.fromJson(
                            response.body?.string(),
                            FiltersResponseData::class.java
                        )

                    val photoKey = filtersResponseData.data?.photo_key

                    if (photoKey.isNullOrBlank()) {
                        val exception = PostProcessError
                        exception.logError()
                        emitter.emitIfActive(ProcessResult.ImageKeyError(exception))
                        emitter.completeIfActive()
                        return
                    }

                    // The emitter is passed on without being completed here;
                    // downloadFilteredImage's handlers complete it later.
                    mileTiaDownloaderClient.downloadFilteredImage(
                        emitter,
                        photoKey,
                        filteredImageRequestData,
                        bitmap
                    )

                } catch (e: Exception) {
                    // The caught exception is dropped and replaced by ToonArtCustomError; this
                    // also covers anything thrown while setting up downloadFilteredImage.
                    emitter.emitIfActive(ProcessResult.ImageKeyError(ToonArtCustomError))
                    emitter.completeIfActive()
                }

            } else if (response.code == 213) {

                // Status 213 is singled out as WrongDateTimeError, and every other non-200 code
                // falls to the generic branch below.
                response.close()
                val exception = WrongDateTimeError
                exception.logError()

                emitter.emitIfActive(ProcessResult.ImageKeyError(exception))
                emitter.completeIfActive()

            } else {
                // The body is never read on non-200 paths, so it is closed explicitly to release
                // the connection.
                response.close()
                emitter.emitIfActive(ProcessResult.ImageKeyError(ToonArtCustomError))
                emitter.completeIfActive()
            }
        }

        /**
         * Network failures, timeouts and cancellations arrive here, and the original IOException
         * is kept inside ImageKeyError.
         */
        override fun onFailure(call: Call, e: IOException) {
            emitter.emitIfActive(ProcessResult.ImageKeyError(e))
            emitter.completeIfActive()
        }
    }
}
