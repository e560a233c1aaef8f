/*
 * Replaces the stored eraser processing record with the given image file id and correlation id,
 * and returns the stored record.
 */
package com.elvalia.aieraserlib.operations.eraser.datasource.local.processing

import app.eraser.processing.EraserProcessingData

internal suspend fun EraserProcessingLocalDataSource.setProcessingData(
    imageFileId: String,
    correlationID: String
) : EraserProcessingData {
    return dataStore.updateData {
        EraserProcessingData(imageFileId, correlationID)
    }
}
