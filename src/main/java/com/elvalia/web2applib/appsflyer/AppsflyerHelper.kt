package com.elvalia.web2applib.appsflyer

import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionType
import kotlinx.coroutines.flow.first

class AppsflyerHelper {
    /**
     * Waits until the acquisition is known, then reads the click id and media source from its
     * attribution.
     */
    suspend fun getAfSubData(): AppsFlyerSubData {
        val record = Acquisition.flow().first { it.type != AcquisitionType.UNKNOWN }
        return AppsFlyerSubData(record.data.afSub1 ?: "", record.data.mediaSource)
    }
}
