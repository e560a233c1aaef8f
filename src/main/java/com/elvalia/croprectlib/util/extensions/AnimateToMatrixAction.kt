package com.elvalia.croprectlib.util.extensions

/**
 * Empty update action for the matrix animation.
 *
 */
private object AnimateToMatrixAction : () -> Unit {

    /**
     * Returns Unit and has no side effects, so invoking it each frame changes nothing.
     */
    override fun invoke() = run {

    }
}
