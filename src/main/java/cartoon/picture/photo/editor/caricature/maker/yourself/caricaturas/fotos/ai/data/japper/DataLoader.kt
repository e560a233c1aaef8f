/*
 * Loads the artisan and miletia responses from remote config first and falls back to bundled JSON
 * assets when that returns null. Both sources share one lazily built Gson bridge, and no source is
 * created until a getter first needs it.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper

import android.content.Context
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.datasource.AssetDataSource
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.datasource.RemoteConfigDataSource
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model.ArtisanResponse
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model.MiletiaResponse
import com.google.gson.GsonBuilder
import converter.GsonBridge

class DataLoader(appContext: Context) {

    /**
     * Built on first access by either data source; lazy's default synchronized mode gives
     * concurrent first calls a single instance.
     */
    private val gsonConverter = lazy {
        GsonBuilder()
            .create()
            .let { GsonBridge(it) }
    }

    /**
     * Created only when a remote lookup returns null, because the elvis operator skips its right
     * side otherwise.
     */
    private val assetDataSource = lazy {
        AssetDataSource(
            appContext = appContext,
            gsonConverter = gsonConverter.value,
        )
    }

    private val remoteDataSource = lazy {
        RemoteConfigDataSource(
            gsonConverter = gsonConverter.value,
        )
    }

    // Remote config first, bundled asset as fallback.
    suspend fun getArtisanResponse(): ArtisanResponse? =
        remoteDataSource.value.getData("artisan_items", ArtisanResponse::class.java)
            ?: assetDataSource.value.getData("artisan_items.json", ArtisanResponse::class.java)

    /**
     * An exception thrown by the remote source, such as a missing remote config, propagates
     * instead of reaching the asset fallback.
     */
    suspend fun getMiletiaResponse(): MiletiaResponse? =
        remoteDataSource.value.getData("miletia_items", MiletiaResponse::class.java)
            ?: assetDataSource.value.getData("miletia_items.json", MiletiaResponse::class.java)
}
