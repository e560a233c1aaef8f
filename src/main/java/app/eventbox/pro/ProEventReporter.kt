package app.eventbox.pro

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.PriceProvider

class ProEventReporter(
    private val proEventReservedKeyChecker: ProEventReservedKeyChecker,
    private val eventLogger: PriceProvider?
) {
    companion object {
        // Adds the pair only when its value is neither null nor empty.
        fun EventRequest.EventRequestBuilder.sendNonEmptyPair(pair: Pair<String, String?>) {
            // Whitespace-only values are still sent; isNullOrEmpty skips only null and zero-length
            // strings.
            if (!pair.second.isNullOrEmpty()) {
                addData(pair)
            }
        }
    }
}
