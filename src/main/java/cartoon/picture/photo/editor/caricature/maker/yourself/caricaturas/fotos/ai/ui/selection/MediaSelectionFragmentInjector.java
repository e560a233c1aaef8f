/*
 * Hilt_MediaSelectionFragment casts its generated component to this to inject
 * MediaSelectionFragment.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection;

public interface MediaSelectionFragmentInjector {
    void inject(MediaSelectionFragment fragment);
}
