/*
 * Adapts one callback to serve both as an RxJava Consumer and as a Fragment result listener. Rx
 * values reach the callback unchanged, while a fragment result is first taken out of its bundle.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import io.reactivex.functions.Consumer

class MelriVanEditResultListener(
    val resultListener: (Any?) -> Unit
) : FragmentResultListener, Consumer<Any?> {

    override fun accept(o: Any?) {
        resultListener(o)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // If the bundle holds no result under this key, the method returns without calling the
        // callback.
        val cartoonEditResult =
            result.getParcelable<MelriVanEditFragmentResult>("AI_EFFECT_EDIT_FRAGMENT_RESULT_BUNDLE_KEY")
                ?: return

        resultListener(cartoonEditResult)
    }
}
