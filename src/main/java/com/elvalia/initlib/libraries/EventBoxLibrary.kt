/*
 * Start-up settings for EventBox: flags for AppsFlyer, the referrer and logging, plus a builder
 * that adjusts the EventSender. Only the error reporter must start first.
 */
package com.elvalia.initlib.libraries

import net.elvalia.analyticslib.eventbox.EventSender

class EventBoxLibrary(
    val appsFlyerEnabled: Boolean = false,
    val referrerEnabled: Boolean = false,
    val loggingEnabled: Boolean = false,
    val builder: (EventSender.EventSenderBuilder) -> EventSender.EventSenderBuilder,
) : InitLibrary() {
    override fun requiredClasses(): List<Class<out InitLibrary>> = listOf(ErrorReporterLibrary::class.java)
}
