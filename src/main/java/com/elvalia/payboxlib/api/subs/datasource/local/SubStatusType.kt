/*
 * Serialized by constant name, while type holds each variant's fractional code.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

@Serializable
enum class SubStatusType(val type: Double) {
    STANDARD(
        0.0,
    ),
    TRIAL(
        0.1,
    ),
}
