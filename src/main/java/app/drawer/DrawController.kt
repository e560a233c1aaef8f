package app.drawer

import android.content.Context
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import com.elvalia.imagenativelib.blur.ImageBlur

class DrawController(val context: Context, val invalidator: Invalidator) {

    val blurProcessor = ImageBlur()
    /**
     * Starts null; nothing in this class assigns it afterwards.
     */
    var drawData: CartoonDrawHandler<out BaseDrawData>? = null
    var dirty = false
}
