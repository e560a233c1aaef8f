package analytics.acquisition

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionRecord
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Passes acquisition data to EventBox.
 */
object AcquisitionEventSender {

    /**
     * Copies the record's parameters into a new map and hands it to EventBox.
     */
    @JvmStatic
    suspend fun sendAcquisitionEvents(acquisitionRecord: AcquisitionRecord) {
        // Null-valued entries are dropped first, so EventBox receives only keys that carry a
        // value.
        val filteredMap = acquisitionRecord.parameters.filterValues { it != null }.mapValues { it.value!! }
        // The copy keeps the record's key order.
        val userProperties = LinkedHashMap(filteredMap)
        EventBox.setUserPropertiesSync(userProperties)
    }
}
