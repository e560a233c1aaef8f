/*
 * Wraps a default EventBoxLogger and exposes it only through its Logger type.
 */
package eventbox

import net.elvalia.analyticslib.eventbox.internal.logger.EventBoxLogger as DefaultLogger
import net.elvalia.analyticslib.eventbox.internal.logger.Logger

internal class EventBoxLogger(logger: DefaultLogger) {

	val logger: Logger = logger

}
