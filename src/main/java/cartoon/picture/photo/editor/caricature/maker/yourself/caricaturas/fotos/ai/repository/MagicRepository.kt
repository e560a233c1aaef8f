/*
 * Returns a style-processed bitmap for a request, reading a saved JPEG for that style when one
 * exists and otherwise fetching from the remote client and saving the result. getMagic first
 * checks MagicCache.entries by style id, then scans the cache directory for the expected file
 * name. On a hit it returns a single Success at once. On a miss, the work runs on the IO scheduler
 * once subscribed: results come from ForwardingCallback, and each successful bitmap is written as
 * a JPEG and recorded in entries.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import app.wrapper.MagicCache

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.ClientHolder
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicBitmapRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.ForwardingCallback
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicResult

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import io.reactivex.internal.operators.observable.ObservableCreate

import java.io.File
import java.io.FileOutputStream

/**
 * Repository for magic processing.
 * 1. Downloads the requested bitmap.
 * 2. Saves the requested bitmap to file storage.
 */
class MagicRepository(
    val remoteDataSource: ClientHolder,
    val fileCache: MagicCache
) {

    /**
     * Gets the magic requested.
     *
     * @param magicBitmapRequest contains backend request information.
     * @return an Observable of MagicResult.
     */
    fun getMagic(
        magicBitmapRequest: MagicBitmapRequest,
        uid: String
    ): Observable<MagicResult> {
        val id = magicBitmapRequest.styleId

        // The saved file name must end with version then style id, e.g. version "v3" and id "42"
        // give "v342.jpg".
        val fileName = "${fileCache.version}${id}.jpg"
        var fileAbsolutePath: String? = fileCache.entries[id]

        // On a cache miss, look for an already saved file in the cache directory
        if (fileAbsolutePath == null) {
            // listFiles returns null when the directory is missing, which counts as no match.
            val found = File(fileCache.directory)
                .listFiles()
                ?.firstOrNull { it.name.endsWith(fileName) }

            if (found != null) {
                fileAbsolutePath = found.absolutePath
                // Remembered so later calls skip the directory scan.
                fileCache.entries[id] = fileAbsolutePath
            }
        }

        // An entry whose file has since been deleted falls through to a remote fetch.
        if (!fileAbsolutePath.isNullOrEmpty() && File(fileAbsolutePath).exists()) {
            // Decoding runs on the caller's thread, not the IO scheduler; a null from an
            // undecodable file is still wrapped in Success.
            val bitmap = BitmapFactory.decodeFile(fileAbsolutePath)
            return Observable.just(
                MagicResult.Success(
                    bitmap = bitmap,
                    filePath = fileAbsolutePath,
                    uid = uid,
                    styleId = id
                )
            )
        }

        // Nothing is requested until subscription, and each subscription starts a new request.
        return ObservableCreate<MagicResult>(
            ForwardingCallback(magicBitmapRequest, 0, remoteDataSource.client, uid)
        )
            .map { magicResult ->
                when (magicResult) {
                    is MagicResult.Success -> {
                        val resultStyleId = magicResult.styleId
                        val resultBitmap = magicResult.bitmap

                        var absolutePath = ""

                        if (resultBitmap != null && !resultBitmap.isRecycled) {
                            // Parts are joined with no separator, so the directory must end with
                            // one for the file to land inside it and match the scan above.
                            val path =
                                fileCache.directory + fileCache.version + "${resultStyleId}.jpg"
                            File(path).parentFile?.mkdirs()

                            // use closes the stream even if compress throws; such an exception
                            // reaches subscribers as onError.
                            FileOutputStream(path).use { fos ->
                                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                                fos.flush()
                            }

                            absolutePath = path

                            fileCache.entries[resultStyleId] = absolutePath
                        }

                        // The same result object is mutated; filePath stays empty when no bitmap
                        // was written.
                        magicResult.also { it.filePath = absolutePath }
                    }
                    else -> {
                        magicResult
                    }
                }
            }
            .subscribeOn(Schedulers.io())
    }

}
