/*
 * Shared singleton Throwable whose message is a constant short string.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error

object PreProcessError : Throwable("3")
