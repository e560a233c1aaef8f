/*
 * Each constant has its own code, from 3 down to -8. Default kotlinx serialization writes the
 * constant name, not type.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

// Subscription status with its numeric status code
@Serializable
enum class StatusType(val type: Int) {
    ACTIVE_AUTO_REN_ON(3),
    ACTIVE_AUTO_REN_OFF(2),
    IN_GRACE(1),
    UNKNOWN(0),
    EXPIRED_IN_RETRY(-1),
    EXPIRED_FROM_BILLING(-2),
    FAIL_TO_ACCEPT_INCREASE(-3),
    PROD_NOT_AVAILABLE(-4),
    EXP_VOLUNTARILY(-5),
    UPGRADED(-6),
    ISSUE_REFUND(-7),
    OTHER_REFUND(-8),
}
