/*
 * Hilt_SquareCropFragment casts its generated component to this type and calls inject on first
 * attach.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop;

public interface SquareCropFragmentInjector {
  void inject(SquareCropFragment fragment);
}
