package com.elvalia.web2applib.appsflyer

import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionType
import kotlinx.coroutines.flow.first

class AppsflyerHelper {
    /**
     * Waits until the acquisition is known, then reads the click id and media source from its
     * attribution; null where AppsFlyer gave no click id (organic, or a campaign known from the
     * install referrer).
     */
    suspend fun getAfSubData(): AppsFlyerSubData? {
        val record = Acquisition.flow().first { it.type != AcquisitionType.UNKNOWN }
        return AppsFlyerSubData(record.data.afSub1 ?: return null, record.data.mediaSource)
    }
}
