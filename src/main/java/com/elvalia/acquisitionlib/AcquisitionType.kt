/*
 * Serializable acquisition category; migrate treats UNKNOWN as nothing stored.
 */
package com.elvalia.acquisitionlib

import kotlinx.serialization.Serializable

@Serializable
enum class AcquisitionType {
    UNKNOWN,
    ORGANIC,
    CAMPAIGN
}
