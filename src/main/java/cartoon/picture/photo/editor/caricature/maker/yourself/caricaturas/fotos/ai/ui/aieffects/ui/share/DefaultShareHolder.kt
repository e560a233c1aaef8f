package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

/**
 * Share error for the plain share sheet (no target app).
 */
class DefaultShareHolder
