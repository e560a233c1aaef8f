package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.saver

/**
 * Where BitmapSaver writes: the app cache or the public Pictures folder of the media store.
 */
enum class Directory {
    CACHE,
    EXTERNAL
}
