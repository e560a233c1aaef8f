/*
 * Adapts one untyped callback to both result APIs. Activity results become a list of picked URIs,
 * and fragment results become the parcelled AiEffectsContainerFragmentResult.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener

class ResultCallbackAdapter(
    private val resultCallback: (Any) -> Unit,
) : FragmentResultListener, ActivityResultCallback<ActivityResult> {

    // Collects the picked URIs from both the single data URI and the clip data
    override fun onActivityResult(result: ActivityResult) {
        // Results other than RESULT_OK never reach the callback; an OK result with no intent still
        // delivers an empty list.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val uriList = if (data != null) {
                // A set removes repeats: a data URI A plus clip items A and B gives the list [A,
                // B].
                val uriSet = mutableSetOf<Uri>()
                data.data?.let(uriSet::add)
                if (data.clipData != null || uriSet.isNotEmpty()) {
                    data.clipData?.let { clipData ->
                        for (itemIndex in 0 until clipData.itemCount) {
                            clipData.getItemAt(itemIndex).uri?.let(uriSet::add)
                        }
                    }
                    uriSet.toList()
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
            resultCallback(uriList)
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Reads only this fixed key, ignoring requestKey; a bundle without the value triggers no
        // callback.
        bundle.getParcelable<AiEffectsContainerFragmentResult>("AI_EFFECT_CONTAINER_FRAGMENT_RESULT_BUNDLE_KEY")?.let(resultCallback)
    }
}
