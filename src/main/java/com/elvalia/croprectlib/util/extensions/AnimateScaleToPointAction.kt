package com.elvalia.croprectlib.util.extensions

/**
 * Empty update action for the scale-to-point animation.
 *
 */
private object AnimateScaleToPointAction : () -> Unit {

    /**
     * Returns Unit and has no side effects, so invoking it each frame changes nothing.
     */
    override fun invoke() = run {

    }
}
