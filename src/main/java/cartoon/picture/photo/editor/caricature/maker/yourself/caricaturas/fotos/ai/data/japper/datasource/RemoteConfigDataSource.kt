/*
 * Parses the JSON string stored under a remote-config key into the requested class on the IO
 * dispatcher, and yields null when parsing fails.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.datasource

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import converter.GsonBridge

internal class RemoteConfigDataSource(
    internal val gsonConverter: GsonBridge,
) {

    suspend fun <T> getData(
        jsonKey: String,
        dataClass: Class<T>,
    ): T? = withContext(Dispatchers.IO) {
        // This precondition sits outside runCatching, so a null holder makes error throw
        // IllegalStateException to the caller instead of returning null.
        val remoteConfig = RemoteConfigHolder.remoteConfig
            ?: error("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
        val json = remoteConfig.getString(jsonKey)
        return@withContext runCatching {
            gsonConverter.fromJson(dataClass, json)
        }.getOrNull()
    }
}
