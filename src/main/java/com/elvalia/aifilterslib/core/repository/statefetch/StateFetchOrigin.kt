package com.elvalia.aifilterslib.core.repository.statefetch

/**
 * Which transport answered the state fetch and how long it took, in milliseconds.
 */
sealed class StateFetchOrigin {
    abstract val timePassed: Long

    data class Apollo(override val timePassed: Long) : StateFetchOrigin()
    data class Http(override val timePassed: Long) : StateFetchOrigin()
}
