/*
 * Hilt_TrickyFragment casts its generated component to this to inject TrickyFragment.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky;

public interface TrickyFragmentInjector {
    void inject(TrickyFragment fragment);
}
