package eventbox

import net.elvalia.analyticslib.eventbox.internal.logger.EventBoxLogger
import net.elvalia.analyticslib.eventbox.internal.logger.Logger

/**
 * Exposes the EventBoxLogger only through the Logger interface.
 */
class EventBoxLoggerWrapper(logger: EventBoxLogger) {

	val logger: Logger = logger

}
