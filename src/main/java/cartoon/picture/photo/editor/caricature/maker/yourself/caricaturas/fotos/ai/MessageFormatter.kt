package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

/**
 * Message of the exception a data-binding mapper throws for a layout root with an unknown tag.
 */
object MessageFormatter {
    @JvmStatic
    fun createExceptionMessage(message: String, tag: Any?): String = message + tag
}
