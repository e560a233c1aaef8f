/*
 * Gives the raw sketch resource id, read from R on every access.
 */
package resources

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R

object RawResources {
    val sketch: Int get() = R.raw.sketch
}
