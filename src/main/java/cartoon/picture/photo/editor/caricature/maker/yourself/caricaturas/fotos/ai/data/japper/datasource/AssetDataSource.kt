/*
 * Reads a bundled asset as UTF-8 text on the IO dispatcher and parses it into the requested class,
 * returning null when the file can't be opened or parsed.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.datasource

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import converter.GsonBridge

internal class AssetDataSource(
    appContext: Context,
    internal val gsonConverter: GsonBridge,
) {

    private val assets = appContext.assets

    suspend fun <T> getData(
        assetPath: String,
        dataClass: Class<T>,
    ): T? = withContext(Dispatchers.IO) {
        // An IOException from opening or reading is logged and returns null before any parsing
        // happens.
        val json = try {
            assets.open(assetPath).let { inputStream ->
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                String(buffer, Charsets.UTF_8)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return@withContext null
        }

        // runCatching turns any parse exception into null as well.
        return@withContext runCatching {
            gsonConverter.fromJson(dataClass, json)
        }.getOrNull()
    }
}
