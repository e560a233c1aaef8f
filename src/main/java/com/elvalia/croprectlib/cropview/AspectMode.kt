/*
 * Two crop modes, FREE and ASPECT, saved with the view state.
 */
package com.elvalia.croprectlib.cropview

enum class AspectMode {
    FREE,
    ASPECT
}
