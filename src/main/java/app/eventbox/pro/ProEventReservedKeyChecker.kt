package app.eventbox.pro

import net.elvalia.analyticslib.eventbox.internal.logger.EventBoxLogger
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerUtils

class ProEventReservedKeyChecker(
    logger: EventBoxLogger
) {
    /**
     * This compiles only because EventBoxLogger is assignable to LoggerUtils.
     */
    private val logger: LoggerUtils = logger

    /**
     * This list is private and never changed in this class, so the reserved names stay fixed.
     */
    private val reservedKeys = arrayListOf(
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
