package net.elvalia.analyticslib.eventbox

import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor

/**
 * One reporter EventBox sends events to. toolConfigs names the only events the reporter takes
 * (all when empty); interceptorConfigs holds interceptors that run for this reporter alone.
 */
class ReporterConfig(
    val type: ReporterType,
    val toolConfigs: List<String>,
    val interceptorConfigs: List<EventInterceptor>,
) {
    sealed class ReporterType {
        class DebugReporterType : ReporterType()

        class UnknownReporterType : ReporterType()

        class CustomReporterType(val reporterData: ReporterData) : ReporterType()
    }
}
