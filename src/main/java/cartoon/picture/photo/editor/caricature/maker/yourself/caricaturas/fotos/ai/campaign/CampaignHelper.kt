/*
 * Mirrors the latest acquisition type and app-check data from two library flows into mutable
 * fields, through coroutines launched on the given scope; the fields keep their defaults until
 * initialize runs and each flow emits.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.campaign

import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.appchecklib.AppCheck
import com.elvalia.appchecklib.AppCheckData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CampaignHelper(val appScope: CoroutineScope) {

    var acquisitionType: AcquisitionType = AcquisitionType.UNKNOWN

    var appCheckConfig: AppCheckData = AppCheckData(null, null, null, null, null, null, "", null, null)

    fun initialize() {

        // Each flow gets its own launch, because collectLatest suspends until its flow completes,
        // so collecting both in one coroutine would hold back the second.
        appScope.launch {
            Acquisition.flow().collectLatest {
                acquisitionType = it.acquisitionType
            }
        }

        appScope.launch {
            AppCheck.flow().collectLatest {
                appCheckConfig = it
            }
        }
    }
}
