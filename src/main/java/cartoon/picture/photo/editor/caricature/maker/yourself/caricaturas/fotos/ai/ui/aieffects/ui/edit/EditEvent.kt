/*
 * A closed set of edit-screen events: a filter chosen by its id, or the screen being dismissed.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

sealed class EditEvent {
    class FilterSelected(val filterId: String) : EditEvent()
    object Dismissed : EditEvent()
}
