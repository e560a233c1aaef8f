/*
 * Builds a new processing-data value with both the image file id and the correlation ID set to
 * null.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.local.processing

import processing.MelriVanListProcessingData

internal suspend fun resetProcessingData(
    processingData: MelriVanListProcessingData
): MelriVanListProcessingData {
    // The incoming value is not read; a fresh instance is always returned.
    return MelriVanListProcessingData(imageFileId = null, correlationID = null)
}
