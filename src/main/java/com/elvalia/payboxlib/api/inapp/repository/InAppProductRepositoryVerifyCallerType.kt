/*
 * Tells which caller path, sync or purchase, asked for verification.
 */
package com.elvalia.payboxlib.api.inapp.repository

enum class InAppProductRepositoryVerifyCallerType {
    SYNC,
    PURCHASE
}
