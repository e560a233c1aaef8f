/*
 * Sets a window's status and navigation bars to one app colour.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions

import android.content.res.Resources
import android.view.Window
import androidx.core.view.WindowCompat
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R

fun Window.applySystemBarColors(resources: Resources) {
    // Content stays laid out inside the system bars, so it is not drawn under the coloured bars.
    WindowCompat.setDecorFitsSystemWindows(this, true)
    statusBarColor = resources.getColor(R.color.funny_shoot_bg_color)
    navigationBarColor = resources.getColor(R.color.funny_shoot_bg_color)
}
