/*
 * Dispatches Facebook-share and redo clicks by kind. Kind 0 calls onShare with the Facebook target
 * on a MelriVanShareFragment, 1 shares the Facebook item from an ArtisanShareFragment with
 * R.string.no_face_app, 2 invokes an UndoRedoView's redo callback, and any other kind selects star
 * index 2 on a RateDialogFragment. Each branch casts target, so a kind paired with the wrong type
 * throws when clicked.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.cartoonlib.ui.eraser.view.undoredo.UndoRedoView
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment

class ToolbarActionClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as MelriVanShareFragment
                fragment.viewModel.onShare(ShareTarget.FacebookTarget.INSTANCE)
            }
            1 -> {
                val fragment = target as ArtisanShareFragment
                fragment.viewModel.share(ShareItem.FACEBOOK, R.string.no_face_app)
            }
            2 -> {
                val view = target as UndoRedoView
                // Does nothing when onRedoClick is not set.
                view.onRedoClick?.invoke()
            }
            else -> {
                val fragment = target as RateDialogFragment
                fragment.selectStar(2)
            }
        }
    }
}
