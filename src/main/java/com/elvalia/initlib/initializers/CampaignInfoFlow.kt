/*
 * Maps each acquisition record from the source flow to whether its attribution has a campaign,
 * emitting one Boolean per record in order. Nothing runs until collection, and each collection
 * collects the source anew.
 */
package com.elvalia.initlib.initializers

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionRecord
import com.elvalia.acquisitionlib.hasCampaign
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CampaignInfoFlow(
    private val source: Flow<AcquisitionRecord>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(object : FlowCollector<AcquisitionRecord> {
            override suspend fun emit(value: AcquisitionRecord) {
                val isCampaign = hasCampaign(value.attribution)
                collector.emit(isCampaign)
            }
        })
    }
}
