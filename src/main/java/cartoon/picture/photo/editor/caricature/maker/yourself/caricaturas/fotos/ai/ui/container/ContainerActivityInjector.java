/*
 * Lets a generated component perform field injection into a ContainerActivity.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container;

public interface ContainerActivityInjector {
    void injectContainerActivity(ContainerActivity activity);
}
