/*
 * Pairs one section list item with the isPro() flag from the latest PayBox data emission.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData

data class SectionDetailItemViewState(
    val isUserPro: Boolean,
    val item: HomePageData.SectionItem.HorizontalList.HorizontalListItem
)
