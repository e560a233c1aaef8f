package com.google.android.material.internal

import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequestMetadata

object g_2 {
    /**
     * The A/B test fields of a subscription verification, or null outside a test.
     */
    @JvmStatic
    fun d(metadata: PurchaseRequestMetadata?): Map<String, String>? {
        val testId = metadata?.testID ?: return null
        return buildMap {
            put("test_id", testId)
            metadata.testGroupID?.let { put("test_group_id", it) }
        }
    }
}
