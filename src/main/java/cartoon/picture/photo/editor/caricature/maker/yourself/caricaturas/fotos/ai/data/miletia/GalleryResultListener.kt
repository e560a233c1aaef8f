/*
 * Reads a GalleryFragmentResult stored under FRAGMENT_RESULT_BUNDLE_KEY; the request key is
 * ignored, and a missing or null entry means resultListener is never called.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.elvalia.gallerylib.ui.GalleryFragmentResult

/**
 * Forwards the gallery's result to the lambda.
 */
class GalleryResultListener(private val resultListener: (Any?) -> Any?) :
    FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")?.let {
            resultListener(it)
        }
    }
}
