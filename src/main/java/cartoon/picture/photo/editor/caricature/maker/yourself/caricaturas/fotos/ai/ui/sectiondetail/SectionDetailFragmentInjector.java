/*
 * Hilt_SectionDetailFragment casts its generated component to this to inject
 * SectionDetailFragment.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail;

public interface SectionDetailFragmentInjector {
    void inject(SectionDetailFragment fragment);
}
