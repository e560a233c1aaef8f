package app.drawer

import android.content.Context
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import com.elvalia.imagenativelib.blur.ImageBlur

class DrawController(val context: Context, val invalidateWrapper: DrawLayer) {

    val blurProcessor = ImageBlur()
    /**
     * The current drawer; the edit view sets it for each item kind.
     */
    var drawData: CartoonDrawHandler<out BaseDrawData>? = null
    var dirty = false

    /**
     * Set once a before/after drawer was made, so only the first one vibrates.
     */
    var beforeAfterCreated = false
}
