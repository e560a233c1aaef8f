package app.click

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import io.reactivex.functions.Predicate
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.invokeChecked
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog.MelriVanDefaultDialogResult

/**
 * Forwards dialog results to resultListener. A bundle with nothing under the key, or a value of
 * another type, is dropped.
 */
class FragmentResultAdapter(
    val resultListener: (MelriVanDefaultDialogResult) -> Unit
) : FragmentResultListener, Predicate<Any> {

    // The same function also backs the predicate; its result is read as a Boolean.
    override fun test(p0: Any): Boolean =
        @Suppress("UNCHECKED_CAST")
        invokeChecked(resultListener as (Any?) -> Any?, "\$tmp0", p0, "p0", p0) as Boolean

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val melriVanDefaultDialogResult =
            result.getParcelable<Parcelable>("MelriVanDefaultDialogHelper") as? MelriVanDefaultDialogResult
        melriVanDefaultDialogResult?.let(resultListener)
    }
}
