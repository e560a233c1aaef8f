package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

class SyncController {

    /**
     * An in-app sync finds no subscription; it fails only when the store can't be read.
     */
    suspend fun syncInApp(inAppProductSyncController: InAppProductSyncController): SyncResult =
        inAppProductSyncController.sync().fold(
            onSuccess = { SyncResult.Success(SubscriptionData.SubscriptionDataModel) },
            onFailure = { SyncResult.Failure(it) }
        )

    suspend fun syncSubscriptions(subscriptionSyncController: SubscriptionSyncController): SyncResult =
        subscriptionSyncController.sync()

    /**
     * In-app products first, then the subscription, whose result is returned.
     */
    suspend fun syncAll(
        inAppProductSyncController: InAppProductSyncController,
        subscriptionSyncController: SubscriptionSyncController
    ): SyncResult {
        inAppProductSyncController.sync()
        return subscriptionSyncController.sync()
    }
}
