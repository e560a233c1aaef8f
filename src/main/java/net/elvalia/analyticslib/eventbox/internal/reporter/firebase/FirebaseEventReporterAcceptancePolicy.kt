/*
 * Firebase-specific subtype that adds no behaviour: filtering by toolConfigs and running
 * interceptorConfigs both come from ReporterAcceptancePolicy.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.firebase

import eventbox.EventBoxLoggerWrapper
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor
import net.elvalia.analyticslib.eventbox.internal.reporter.ReporterAcceptancePolicy

class FirebaseEventReporterAcceptancePolicy(
    eventBoxLogger: EventBoxLoggerWrapper,
    toolConfigs: List<String>,
    interceptorConfigs: List<EventInterceptor>,
) : ReporterAcceptancePolicy(eventBoxLogger, toolConfigs, interceptorConfigs)
