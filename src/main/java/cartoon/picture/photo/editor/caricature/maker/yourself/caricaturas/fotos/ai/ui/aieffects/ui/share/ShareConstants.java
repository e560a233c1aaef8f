/*
 * Declares an empty final class with no fields or methods.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share;

public final class ShareConstants {
}
