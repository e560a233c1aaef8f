/*
 * Amplitude-specific subtype that adds no behaviour: filtering by toolConfigs and running
 * interceptorConfigs both come from ReporterAcceptancePolicy.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.amplitude

import eventbox.EventBoxLoggerWrapper
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor
import net.elvalia.analyticslib.eventbox.internal.reporter.ReporterAcceptancePolicy

class AmplitudeEventReporterAcceptancePolicy(
    eventBoxLogger: EventBoxLoggerWrapper,
    toolConfigs: List<String>,
    interceptorConfigs: List<EventInterceptor>,
) : ReporterAcceptancePolicy(eventBoxLogger, toolConfigs, interceptorConfigs)
