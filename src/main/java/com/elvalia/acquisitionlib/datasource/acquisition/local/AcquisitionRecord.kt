package com.elvalia.acquisitionlib.datasource.acquisition.local

import com.elvalia.acquisitionlib.AcquisitionType
import kotlinx.serialization.Serializable

/**
 * The stored acquisition: UNKNOWN until a source has answered.
 */
@Serializable
data class AcquisitionRecord(
    val acquisitionType: AcquisitionType = AcquisitionType.UNKNOWN,
    val data: LocalAcquisitionData = LocalAcquisitionData(),
) {
    val type: AcquisitionType get() = acquisitionType

    val attribution: LocalAcquisitionData get() = data

    val branchURLData: Map<String, String> get() = data.toMap()

    /**
     * The user properties the acquisition sets.
     */
    val parameters: Map<String, Any?>
        get() = linkedMapOf<String, Any?>("acquisition_type" to acquisitionType.name.lowercase()).apply { putAll(data.toMap()) }
}
