/*
 * Declares the inject call that Hilt_MileTiaShareFragment makes on its generated component during
 * attach.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia;

public interface MileTiaShareFragmentInjector {
  void inject(MileTiaShareFragment fragment);
}
