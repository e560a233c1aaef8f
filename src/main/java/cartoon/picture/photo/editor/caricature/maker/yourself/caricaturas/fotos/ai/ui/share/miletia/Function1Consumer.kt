package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import com.applovin.impl.vb_2
import consumer.ResultConsumer

// Holds either a Function1 (accept) or an AppLovin ad view object (a)
class Function1Consumer(val function: Any) : ResultConsumer, vb_2.a_2 {
    /**
     * Throws ClassCastException unless function is a Function1.
     */
    override fun accept(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        (function as Function1<Any?, Any?>).invoke(t)
    }

    /**
     * Valid only when function is the ad view object, otherwise the cast throws.
     */
    override fun a(): Any? = com.applovin.impl.adview.a_2.p(function as com.applovin.impl.adview.a_2)
}
