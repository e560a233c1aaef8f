/*
 * Turns the home page JSON string into a HomePageData whose image links carry the server base.
 * Parsing runs on the IO dispatcher through HomePageJsonModule's Json, which picks section
 * subclasses by their "type" field. The baseUrl is first passed through ServerSetting.url, and
 * that result is prefixed to the image URLs of SingleCard sections and of each item in TwoCard and
 * HorizontalList sections.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.dataprovider

import app.network.ServerSetting
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomePageDataProvider(private val jsonModule: HomePageJsonModule) {

    /**
     * Parse errors from decodeFromString are not caught here and surface to the caller.
     */
    suspend fun getHomePageData(homePageJson: String): HomePageData = withContext(Dispatchers.IO) {
        // The base is resolved before the mapping below, so every prefix uses the value from
        // ServerSetting.url, not the raw JSON value.
        val homePageData = jsonModule.json.decodeFromString(HomePageData.serializer(), homePageJson)
            .let { it.copy(baseUrl = ServerSetting.url(it.baseUrl)) }
        val sectionsWithBaseUrl = homePageData.items.map { section ->
            when (section) {
                is HomePageData.SectionItem.SingleCard -> {
                    // A null originalImageUrl stays null; only a non-null value gets the base.
                    section.copy(
                        imageUrl = homePageData.baseUrl + section.imageUrl,
                        originalImageUrl = section.originalImageUrl?.let { homePageData.baseUrl + it }
                    )
                }

                is HomePageData.SectionItem.TwoCard -> {
                    section.copy(
                        items = section.items.map {
                            it.copy(
                                imageUrl = homePageData.baseUrl + it.imageUrl,
                                originalImageUrl = it.originalImageUrl?.let { original ->
                                    homePageData.baseUrl + original
                                }
                            )
                        }
                    )
                }

                is HomePageData.SectionItem.HorizontalList -> {
                    section.copy(
                        items = section.items.map {
                            it.copy(
                                imageUrl = homePageData.baseUrl + it.imageUrl,
                                originalImageUrl = it.originalImageUrl?.let { original ->
                                    homePageData.baseUrl + original
                                }
                            )
                        }
                    )

                }

                else -> section
            }
        }
        // LanviTec, ProCard and any other section pass through unchanged.
        homePageData.copy(items = sectionsWithBaseUrl)
    }
}
