package com.elvalia.acquisitionlib

import com.elvalia.acquisitionlib.datasource.acquisition.local.LocalAcquisitionData

/**
 * A campaign install: the attribution names a campaign.
 */
fun hasCampaign(attribution: LocalAcquisitionData): Boolean = !attribution.campaign.isNullOrEmpty()

fun AcquisitionType.isPaidAcquisition(): Boolean = this == AcquisitionType.CAMPAIGN
