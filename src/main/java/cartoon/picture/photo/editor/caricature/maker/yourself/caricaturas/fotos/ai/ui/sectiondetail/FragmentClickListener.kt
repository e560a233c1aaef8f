package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.BaseFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem

/**
 * type picks the action, and the fragment must match it. Zero needs a SectionDetailFragment and
 * any other value needs a MileTiaShareFragment. A mismatch throws ClassCastException on click.
 */
class FragmentClickListener(
    private val fragment: BaseFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (fragment as SectionDetailFragment).goBack()
            }
            else -> {
                (fragment as MileTiaShareFragment).shareItem(
                    shareItem = ShareItem.GENERAL,
                    errorStringResId = R.string.unknown_error
                )
            }
        }
    }
}
