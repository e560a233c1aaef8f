/*
 * Who asked for a verification; SubscriptionRepository writes it into the failure log.
 */
package com.elvalia.payboxlib.api.subs.repository

enum class SubscriptionRepositoryVerifyCallerType {
    SYNC,
    PURCHASE
}
