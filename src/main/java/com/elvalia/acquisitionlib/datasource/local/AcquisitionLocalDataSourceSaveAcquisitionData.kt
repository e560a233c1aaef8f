package com.elvalia.acquisitionlib.datasource.local

/**
 * Returns the given data unchanged; nothing is persisted here.
 */
internal suspend fun AcquisitionLocalDataSource.saveAcquisitionDataResult(acquisitionData: LocalAcquisitionData): LocalAcquisitionData {
    return acquisitionData
}
