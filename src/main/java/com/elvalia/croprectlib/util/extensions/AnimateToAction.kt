package com.elvalia.croprectlib.util.extensions

import android.graphics.RectF

/**
 * Empty update action for the rect animation.
 *
 */
private object AnimateToAction : (RectF) -> Unit {

    /**
     * Ignores the rect it receives, so every frame update is a no-op.
     */
    override fun invoke(p1: RectF) = run {
    }
}
