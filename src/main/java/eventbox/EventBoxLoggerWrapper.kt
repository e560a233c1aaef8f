package eventbox

import net.elvalia.analyticslib.eventbox.internal.logger.DefaultLogger
import net.elvalia.analyticslib.eventbox.internal.logger.Logger

/**
 * Exposes the DefaultLogger only through the Logger interface.
 */
class EventBoxLoggerWrapper(logger: DefaultLogger) {

	val logger: Logger = logger

}
