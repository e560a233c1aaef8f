package com.elvalia.acquisitionlib.datasource.acquisition.remote

import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.LocalAcquisitionData

/**
 * What one source (AppsFlyer or the install referrer) says about the install.
 */
data class AcquisitionResult(val type: AcquisitionType, val data: LocalAcquisitionData)
