/*
 * Adapts the Fragment Result API callback to a Kotlin function that receives a
 * MelriVanDefaultDialogResult.
 */
package app.click

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog.MelriVanDefaultDialogResult

class FragmentResultAdapter(
    val resultListener: (MelriVanDefaultDialogResult) -> Unit
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing value under "MelriVanDefaultDialogHelper", or one of another type, becomes
        // null, so the listener is not called.
        val melriVanDefaultDialogResult =
            result.getParcelable<Parcelable>("MelriVanDefaultDialogHelper") as? MelriVanDefaultDialogResult
        melriVanDefaultDialogResult?.let(resultListener)
    }
}
