/*
 * Holds the full list of per-item states for the section detail screen.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail

data class SectionDetailFragmentViewState(
    val viewStateList: List<SectionDetailItemViewState>
)
