/*
 * A before/after effect: bind passes bounds, state and a redraw callback; start and cancel control
 * it; draw paints a frame.
 */
package app.effect

import android.graphics.Canvas
import android.graphics.RectF
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.ViewState

interface BeforeAfterEffect {
    fun bind(viewRect: RectF, viewState: ViewState, invalidateRequested: () -> Unit)

    fun start()

    fun cancel()

    fun draw(canvas: Canvas)
}
