package com.elvalia.aieraserlib.operations.eraser.datasource.local.processing

import app.eraser.processing.EraserProcessingData

internal suspend fun EraserProcessingLocalDataSource.resetProcessingData(): EraserProcessingData {
    // The stored value is replaced whatever it currently holds.
    return dataStore.updateData {
        // Both fields are cleared to null in one update.
        EraserProcessingData(null, null)
    }
}
