/*
 * Keeps the given EventBoxLogger typed as Logger, alongside a list of eight event data keys
 * treated as reserved.
 */
package app.eventbox.pro

import net.elvalia.analyticslib.eventbox.internal.logger.EventBoxLogger
import net.elvalia.analyticslib.eventbox.internal.logger.Logger

class ProEventReservedKeyChecker(
    logger: EventBoxLogger
) {
    /**
     * Kept under its Logger type.
     */
    val logger: Logger = logger

    /**
     * arrayListOf gives a mutable ArrayList, so these keys can be added to or removed at runtime.
     */
    val reservedKeys = arrayListOf(
        "source",
        "paywallId",
        "filter",
        "testId",
        "testGroup",
        "productId",
        "token0",
        "token1"
    )
}
