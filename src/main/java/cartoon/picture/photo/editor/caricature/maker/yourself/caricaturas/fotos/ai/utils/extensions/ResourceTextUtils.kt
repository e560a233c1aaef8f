/*
 * Looks up a string resource by its name at runtime.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions

import android.content.Context

fun Context.getStringByName(name: String?): String? {
    val resourceId = name?.let { resources.getIdentifier(String.format("%1s", it), "string", packageName) }
    // A null name, an unknown name (id 0) or a failed lookup all give null.
    return resourceId?.takeIf { it != 0 }?.let { runCatching { resources.getString(it) }.getOrNull() }
}
