/*
 * The three paywall steps as one sealed hierarchy: view, continue with a chosen product, and
 * success with a purchase token. Each step repeats the source, paywall and optional test fields.
 */
package net.elvalia.analyticslib.eventbox

sealed class ProEventRequest {
    /**
     * Extra key-value pairs any step can attach; null by default.
     */
    abstract val dataItems: Map<String, Any>?

    data class ProView(
        val source: String,
        val paywallId: String,
        val filter: String? = null,
        val testId: String? = null,
        val testGroup: String? = null,
        override val dataItems: Map<String, Any>? = null,
    ) : ProEventRequest()

    /**
     * Adds the chosen productId to the view fields.
     */
    data class ProContinue(
        val source: String,
        val paywallId: String,
        val filter: String? = null,
        val testId: String? = null,
        val testGroup: String? = null,
        val productId: String,
        override val dataItems: Map<String, Any>? = null,
    ) : ProEventRequest()

    /**
     * Adds the purchase token to the continue fields.
     */
    data class ProSuccess(
        val source: String,
        val paywallId: String,
        val filter: String? = null,
        val testId: String? = null,
        val testGroup: String? = null,
        val productId: String,
        val token: String,
        override val dataItems: Map<String, Any>? = null,
    ) : ProEventRequest()
}
