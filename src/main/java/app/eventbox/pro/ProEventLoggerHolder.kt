package app.eventbox.pro

import net.elvalia.analyticslib.eventbox.internal.logger.EventBoxLogger
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerUtils

class ProEventLoggerHolder(logger: EventBoxLogger) {
    /**
     * Stores the given EventBoxLogger under its LoggerUtils type.
     */
    private val logger: LoggerUtils = logger
}
