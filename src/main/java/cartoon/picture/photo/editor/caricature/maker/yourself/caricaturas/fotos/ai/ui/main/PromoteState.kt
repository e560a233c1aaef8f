package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.main

/**
 * The promotion step shared by the screens: IDLE, or the promoted purchase screen was closed.
 */
enum class PromoteState {
    IDLE,
    PROMOTE_PURCHASE_CLOSED
}
