/*
 * Lets a generated component perform field injection into an ArtisanEditFragment.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan;

public interface ArtisanEditFragmentInjector {
    void injectArtisanEditFragment(ArtisanEditFragment fragment);
}
