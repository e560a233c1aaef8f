/*
 * Items of SubscriptionRepository.verify: Loading first, then the mapper's Success or Error; the
 * mapper itself never returns Loading.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

sealed class VerifyResponse {
    object Loading : VerifyResponse()
    data class VerifyResponseSuccess(val data: SubscriptionData) : VerifyResponse()
    data class VerifyResponseError(val throwable: Throwable) : VerifyResponse()
}
