package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import functions.MappingFunction
import functions.ResultPredicate

/**
 * One lambda serves as listener, predicate and mapper. Its return is cast to Boolean or
 * MappedResultData, so a wrong type throws ClassCastException.
 */
class GalleryResultListener(private val resultListener: (Any?) -> Any?) :
    FragmentResultListener, ResultPredicate<Any?>, MappingFunction<Any?, MappedResultData> {

    override fun apply(p0: Any?): MappedResultData =
        invokeChecked(resultListener, "\$tmp0", p0, "p0", p0) as MappedResultData

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Bundles without this key are ignored, so the lambda never gets null from here.
        bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")?.let {
            resultListener(it)
        }
    }

    override fun test(p0: Any?): Boolean =
        invokeChecked(resultListener, "\$tmp0", p0, "p0", p0) as Boolean
}
