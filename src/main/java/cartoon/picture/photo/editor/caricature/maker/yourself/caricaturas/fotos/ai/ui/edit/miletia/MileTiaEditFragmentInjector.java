package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia;

/**
 * Hilt_MileTiaEditFragment casts generatedComponent() to this type and calls inject at most once.
 */
public interface MileTiaEditFragmentInjector {
    void inject(MileTiaEditFragment fragment);
}
