/*
 * Handles a click by asking the given share fragment's view model to share to the Facebook target,
 * passing a string resource along with it; the clicked view is ignored.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem

class CartoonFacebookShareClickListener(private val fragment: CartoonShareFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        fragment.viewModel.share(ShareItem.FACEBOOK, R.string.no_face_app)
    }
}
