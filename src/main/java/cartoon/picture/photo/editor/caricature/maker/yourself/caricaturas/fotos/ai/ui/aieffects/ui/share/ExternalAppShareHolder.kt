package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

/**
 * The parameter is not a val, so no reference is kept.
 */
class ExternalAppShareHolder(superAppShareExternalApp: ShareTarget) {
}
