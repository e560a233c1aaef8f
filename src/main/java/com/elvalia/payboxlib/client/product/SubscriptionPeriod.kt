/*
 * Maps ISO 8601 duration strings to billing periods. The lookup needs an exact match, so an
 * unlisted value such as "P2W" yields null.
 */
package com.elvalia.payboxlib.client.product

enum class SubscriptionPeriod(
    val period: String,
) {
    WEEKLY("P1W"),
    MONTHLY("P1M"),
    THREE_MONTHS("P3M"),
    SIX_MONTHS("P6M"),
    YEARLY("P1Y"),
    ;

    companion object {
        fun fromPeriod(period: String): SubscriptionPeriod? {
            return entries.firstOrNull {
                it.period == period
            }
        }
    }
}
