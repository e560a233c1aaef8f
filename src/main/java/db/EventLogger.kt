package db

import com.elvalia.appchecklib.AppCheck
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Sends the app check results to EventBox as user properties.
 */
class EventLogger {
    suspend fun updateEventUserProperties() {
        AppCheck.flow().collectLatest { data ->
            EventBox.setUserProperties(
                listOfNotNull(
                    data.country?.let { "country" to it },
                    data.region?.let { "region" to it },
                    "user_identifier" to data.identifier,
                ).toMap()
            )
        }
    }

    suspend fun updateUserReviewerValue() {
        AppCheck.flow().map { it.isUserReviewer == true }.distinctUntilChanged().collectLatest { isReviewer ->
            EventBox.setUserProperties(mapOf("is_reviewer" to isReviewer))
        }
    }
}
