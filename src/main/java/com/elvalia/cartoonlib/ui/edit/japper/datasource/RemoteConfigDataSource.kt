/*
 * Fetches a JSON string by key from the shared remote config holder on the IO dispatcher and
 * parses it into ResponseData, returned as T. A parse failure yields null.
 */
package com.elvalia.cartoonlib.ui.edit.japper.datasource

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import com.elvalia.cartoonlib.ui.edit.japper.model.ResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import converter.GsonBridge

internal class RemoteConfigDataSource<T>(
    private val gsonConverter: GsonBridge
) {

    @Suppress("UNCHECKED_CAST")
    private val dataClass: Class<out T> = ResponseData::class.java as Class<out T>

    suspend fun getData(jsonKey: String) = withContext(Dispatchers.IO) {
        // A missing remote config is not caught here, so the IllegalStateException reaches the
        // caller, unlike parse errors.
        val remoteConfig = RemoteConfigHolder.remoteConfig
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
        val jsonString = remoteConfig.getString(jsonKey)
        runCatching { gsonConverter.fromJson(dataClass, jsonString) }.getOrNull()
    }
}
