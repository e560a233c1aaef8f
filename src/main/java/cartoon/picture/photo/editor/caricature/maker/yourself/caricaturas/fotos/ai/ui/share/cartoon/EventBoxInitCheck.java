/*
 * Gives callers one static method that always fails with an initialization error.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon;

/**
 * 总是抛出[IllegalStateException]，提示尚未初始化EventBox。
 */
public final class EventBoxInitCheck {
    /**
     * Declared void but never returns normally.
     */
    public static void throwNotInitialized() {
        throw new IllegalStateException("Did you forget to add EventBox.initialize() in your Application onCreate().");
    }
}
