package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic

import com.applovin.impl.f9_2
import com.applovin.impl.fi
import com.applovin.impl.hc_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.g_2
import com.applovin.impl.q5_2
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import rx.Emitter
import rx.EmitterSource

/**
 * One class serves several callback interfaces; what target, param1 and param2 must be depends on
 * the entry point used.
 */
class ForwardingCallback(
    private val target: Any?,
    private val count: Int,
    private val param1: Any?,
    private val param2: Any?
) : EmitterSource<MagicResult>, fi.a_2, hc_2.a_2 {

    /**
     * count 1 calls MediationServiceImpl.d and any other count calls r0_2.n; a mismatched argument
     * type throws ClassCastException.
     */
    override fun a(value: Any?) {
        when (count) {
            1 -> {
                val mediationServiceImpl = target as MediationServiceImpl
                val runnable = param1 as g_2
                val listener = param2 as fi
                val str = value as String

                MediationServiceImpl.d(mediationServiceImpl, runnable, listener, str)
            }

            else -> {
                val adActivityObject = target as s0_2.a_2
                val basePreloadResultListener = param1 as f9_2
                val baseAdapterParameters = param2 as q5_2
                val result = value as s0_2

                r0_2.n(adActivityObject, basePreloadResultListener, baseAdapterParameters, result)
            }
        }
    }

    /**
     * Here target must be a MagicBitmapRequest, param1 the client and param2 the uid; Pending is
     * emitted before the request starts.
     */
    override fun subscribe(emitter: Emitter<MagicResult>) {
        val bitmapRequestModel = target as MagicBitmapRequest
        val downloaderClient = param1 as MagicDownloaderClient
        val uid = param2 as String

        emitter.onNext(MagicResult.Pending(bitmapRequestModel.styleId))

        downloaderClient.requestMagic(
                bitmapRequestModel,
                uid,
                emitter
        )
    }
}
