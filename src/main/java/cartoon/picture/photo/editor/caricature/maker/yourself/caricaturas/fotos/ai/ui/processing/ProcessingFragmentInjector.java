/*
 * Hilt_ProcessingFragment casts its generated component to this to inject ProcessingFragment.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing;

public interface ProcessingFragmentInjector {
    void inject(ProcessingFragment fragment);
}
