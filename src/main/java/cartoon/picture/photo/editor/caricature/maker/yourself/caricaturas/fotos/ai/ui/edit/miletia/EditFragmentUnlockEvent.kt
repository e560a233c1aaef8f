package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

/**
 * A request from the edit screen to unlock the mini image of the original photo.
 */
class EditFragmentUnlockEvent
