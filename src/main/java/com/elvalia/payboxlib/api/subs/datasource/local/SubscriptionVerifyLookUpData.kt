package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

/**
 * Purchase tokens the backend has verified.
 */
@Serializable
data class SubscriptionVerifyLookUpData(val lookUpMap: Map<String, Boolean> = emptyMap())
