/*
 * Reads a JSON file from the app's assets on the IO dispatcher and parses it through GsonBridge
 * into ResponseData, returned as T. Read errors are printed and parse errors swallowed, so the
 * caller gets null for either.
 */
package com.elvalia.cartoonlib.ui.edit.japper.datasource

import android.content.Context
import com.elvalia.cartoonlib.ui.edit.japper.model.ResponseData
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import converter.GsonBridge

internal class AssetDataSource<T>(
    appContext: Context,
    private val gsonConverter: GsonBridge
) {

    /**
     * The parse target is ResponseData whatever T is. The cast is unchecked, so a mismatched T
     * fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private val dataClass = ResponseData::class.java as Class<out T>
    private val assetManager = appContext.assets

    suspend fun getData(assetPath: String): T? = withContext(Dispatchers.IO) {
        var json: String? = null

        try {
            val stream = assetManager.open(assetPath)
            val size: Int = stream.available()
            val buffer = ByteArray(size)
            stream.read(buffer)
            stream.close()
            json = String(buffer, charset("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        // A null json means the read failed, so parsing is skipped.
        return@withContext json?.let {
            runCatching { gsonConverter.fromJson(dataClass, it) }.getOrNull()
        }
    }
}
