package app.eventbox.pro

import net.elvalia.analyticslib.eventbox.internal.logger.EventBoxLogger
import net.elvalia.analyticslib.eventbox.internal.logger.Logger

class ProEventLoggerHolder(logger: EventBoxLogger) {
    /**
     * Stores the given EventBoxLogger under its Logger type.
     */
    val logger: Logger = logger
}
