/*
 * Declares the inject call that Hilt_CartoonShareFragment makes on its generated component during
 * attach.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon;

public interface CartoonShareFragmentInjector {
  void inject(CartoonShareFragment fragment);
}
