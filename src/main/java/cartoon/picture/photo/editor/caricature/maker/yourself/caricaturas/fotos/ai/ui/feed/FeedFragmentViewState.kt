/*
 * Bundles the parsed home page content with the user's pro status, as one immutable snapshot for
 * the feed.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData

data class FeedFragmentViewState(
    val homePageData: HomePageData,
    val isUserPro: Boolean,
)
