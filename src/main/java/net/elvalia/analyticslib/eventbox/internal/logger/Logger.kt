/*
 * Two-channel logging contract: plain messages, and errors carrying a throwable.
 */
package net.elvalia.analyticslib.eventbox.internal.logger

interface Logger {
    fun log(message: String)

    fun logError(throwable: Throwable)
}
