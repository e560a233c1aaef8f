/*
 * Wraps a single MagicDownloaderClient so it can be passed around.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic

class ClientHolder(val client: MagicDownloaderClient)
