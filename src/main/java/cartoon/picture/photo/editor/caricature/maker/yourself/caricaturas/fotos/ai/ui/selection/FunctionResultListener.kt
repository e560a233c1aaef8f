/*
 * Holds one untyped object and casts it to the shape each entry point needs: a gallery
 * fragment-result listener that forwards a single selected uri, a hand-off to r0_2.I, and a
 * Boolean predicate. Each method casts function again when it is called, so the held object must
 * match the interface actually used, or the cast throws ClassCastException.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.CallbackInvokerKt
import com.applovin.impl.hc_2
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import kotlin.jvm.functions.Function1

class FunctionResultListener(val function: Any?) :
    FragmentResultListener, functions.ResultPredicate<Any?>, hc_2.a_2<s0_2> {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        @Suppress("UNCHECKED_CAST") val selectedUri = function as Function1<Any?, Unit>
        val singleResult =
            result.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")
        // A missing bundle entry or any other GalleryFragmentResult is ignored, and function is
        // not called.
        if (singleResult is GalleryFragmentResult.Selected.SingleSelection) {
            selectedUri.invoke(singleResult.uri)
        }
    }

    override fun a(value: s0_2?) {
        r0_2.I(function as s0_2.a_2, value)
    }

    override fun test(value: Any?): Boolean =
        CallbackInvokerKt.invokeChecked(function as Function1<*, *>, "\$tmp0", value, "p0", value) as Boolean
}
