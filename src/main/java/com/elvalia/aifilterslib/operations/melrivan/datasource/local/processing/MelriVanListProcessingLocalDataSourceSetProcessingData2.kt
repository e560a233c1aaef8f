/*
 * Builds a new processing-data value that holds the given image file id and correlation ID.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.local.processing

import processing.MelriVanListProcessingData

internal suspend fun setProcessingData(
    imageFileId: String,
    correlationID: String,
    processingData: MelriVanListProcessingData
): MelriVanListProcessingData {
    // The passed processingData is not read, so the result depends only on the two strings.
    return MelriVanListProcessingData(imageFileId = imageFileId, correlationID = correlationID)
}
