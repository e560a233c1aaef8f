/*
 * Supplies remote config with an app state built from the first value of three flows: acquisition
 * attribution data, reviewer status from app check, and subscription data.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import config.overrides.ManipulatorAppState
import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.appchecklib.AppCheck
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.remoteconfiglib.ConfigSource
import kotlinx.coroutines.flow.first

class CartoonifyManipulatorConfiguration : ConfigSource {

    override val keys: List<String>
        get() = listOf("id")

    /**
     * Suspends until the acquisition, app check and subscription flows have each emitted once.
     */
    override suspend fun getState(): ManipulatorAppState {
        val acquisionLibState = Acquisition.get().first()
        val branchURLData = acquisionLibState.branchURLData.toMap()
        val reviewerMode = AppCheck.flow().first().isUserReviewer
        // Only Verified data carries a price; a SubscriptionDataModel yields null, which reaches
        // the state as a null string rather than the text "null".
        val subscriptionPrice = when (val subscriptionData = PayBoxInstance.getDataFlow().first()) {
            is SubscriptionData.SubscriptionDataModel -> null
            is SubscriptionData.Verified -> subscriptionData.price
        }

        return ManipulatorAppState(reviewerMode, subscriptionPrice?.toString(), attributionMap = branchURLData)
    }
}
