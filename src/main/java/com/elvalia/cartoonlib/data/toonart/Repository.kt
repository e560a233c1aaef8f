/*
 * Entry point that runs one cartoon request through ApiHelper on the IO dispatcher and returns its
 * ToonArtResult.
 */
package com.elvalia.cartoonlib.data.toonart

import com.elvalia.cartoonlib.data.common.Error
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Data repository that runs toon art requests through [ApiHelper].
 */
class Repository(private val apiHelper: ApiHelper) {

    /**
     * Always starts in lookup mode. ApiHelper switches to an upload itself when the key is blank
     * or a 401 comes back.
     */
    suspend fun download(toonArtRequestModel: ToonArtRequestModel): ToonArtResult {
        return try {

            withContext(Dispatchers.IO) {

                //process cartoon
                apiHelper.downloadToonArt(toonArtRequestModel, false)
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into a Failure result.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            ToonArtResult.Failure(Error.Exception(e))
        }
    }
}
