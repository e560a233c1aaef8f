package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

/**
 * Share error for a target app; the screen names the app that is not installed.
 */
class ExternalAppShareHolder(val superAppShareExternalApp: ShareTarget) {
}
