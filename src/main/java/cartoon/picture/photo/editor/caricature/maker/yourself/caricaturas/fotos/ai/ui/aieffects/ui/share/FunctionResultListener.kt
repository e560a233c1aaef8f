/*
 * Adapts one lambda to two callback interfaces: the RxJava Consumer passes any value through
 * unchanged, while a fragment result is reduced to the MelriVanShareFragmentResult stored under
 * one fixed key.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import io.reactivex.functions.Consumer

/**
 * Forwards consumed values and share fragment results to [callback].
 */
@Suppress("DEPRECATION")
class FunctionResultListener(
    val callback: (Any?) -> Unit
) : FragmentResultListener, Consumer<Any?> {

    override fun accept(result: Any?) {
        callback(result)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The requestKey is ignored, and a bundle without that key calls nothing.
        result.getParcelable<MelriVanShareFragmentResult>("AI_EFFECT_SHARE_FRAGMENT_RESULT_BUNDLE_KEY")
            ?.let(callback)
    }
}
