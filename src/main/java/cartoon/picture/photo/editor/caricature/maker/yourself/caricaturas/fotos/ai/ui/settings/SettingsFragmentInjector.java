/*
 * Declares the inject call that Hilt_SettingsFragment makes on its generated component during
 * attach.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings;

public interface SettingsFragmentInjector {
  void inject(SettingsFragment fragment);
}
