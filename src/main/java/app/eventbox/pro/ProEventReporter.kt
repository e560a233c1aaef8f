package app.eventbox.pro

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.PriceProvider

class ProEventReporter(
    val reservedKeyChecker: ProEventReservedKeyChecker,
    val priceProvider: PriceProvider?
) {
    companion object {
        // Adds the pair only when its value is neither null nor empty.
        fun addIfNotNull(builder: EventRequest.EventRequestBuilder, pair: Pair<String, String?>) {
            // Whitespace-only values are still sent; isNullOrEmpty skips only null and zero-length
            // strings.
            if (!pair.second.isNullOrEmpty()) {
                builder.addData(pair.first to pair.second!!)
            }
        }
    }
}
