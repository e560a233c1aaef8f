/*
 * Extends AcquisitionLocalDataSource with a suspending save step that returns the given
 * LocalAcquisitionData unchanged, without using the receiver.
 */
package com.elvalia.acquisitionlib.datasource.local

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.local.LocalAcquisitionData

internal suspend fun AcquisitionLocalDataSource.saveAcquisitionDataResult(acquisitionData: LocalAcquisitionData): LocalAcquisitionData {
    return acquisitionData
}
