/*
 * Declares the inject call that Hilt_ArtisanShareFragment makes on its generated component during
 * attach.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan;

public interface ArtisanShareFragmentInjector {
  void inject(ArtisanShareFragment fragment);
}
