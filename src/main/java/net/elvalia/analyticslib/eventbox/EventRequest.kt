/*
 * Holds a named analytics event with its data and payload maps. The builder copies any starting
 * maps into its own mutable maps, lets callers add data entries, and then wraps those maps in a
 * request.
 */
package net.elvalia.analyticslib.eventbox

data class EventRequest(
    val eventName: String,
    val eventData: Map<String, Any>,
    val payload: Map<String, Any?>
) {
    class EventRequestBuilder(
        private val eventName: String,
        private val eventData: Map<String, Any>,
        private val payload: Map<String, Any?>
    ) {
        constructor(eventName: String) : this(
            eventName = eventName,
            eventData = emptyMap(),
            payload = emptyMap()
        )

        /**
         * Both maps are filled by copying, so the maps passed to the constructor are never changed
         * by addData.
         */
        private val dataMap = mutableMapOf<String, Any>().apply {
            this.putAll(eventData)
        }
        private val payloadMap = mutableMapOf<String, Any?>().apply {
            this.putAll(payload)
        }

        fun addData(dataItem: Pair<String, Any>) {
            // If the key is already present, its earlier value is replaced.
            dataMap[dataItem.first] = dataItem.second
        }

        fun build(): EventRequest = EventRequest(eventName, dataMap, payloadMap)
    }
}
