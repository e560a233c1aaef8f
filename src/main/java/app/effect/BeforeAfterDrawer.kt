/*
 * Draws a before/after view: bind passes bounds, state and a redraw callback; startAnimations and
 * stop drive motion; draw paints.
 */
package app.effect

import android.graphics.Canvas
import android.graphics.RectF
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.ViewState

interface BeforeAfterDrawer {
    fun bind(viewRect: RectF, viewState: ViewState, invalidateRequested: () -> Unit)

    fun startAnimations()

    fun stop()

    fun draw(canvas: Canvas)
}
