package com.elvalia.aifilterslib.core.repository.statefetch

/**
 * How the state is fetched; Polling asks repeatCount times, repeatIntervalInMillis apart.
 */
sealed class SourceSelection {
    data class Polling(val repeatIntervalInMillis: Long, val repeatCount: Int) : SourceSelection()
}
