/*
 * Type 0 turns the paywall trial switch off with onSwitchChange(false). Any other type handles a
 * close click on a FaceCropFragment. It runs the fragment's close callback, and when a request key
 * was passed in its arguments, it posts a CancelClicked result under that key.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.elvalia.facecroplib.FaceCropFragment
import com.elvalia.facecroplib.FaceCropFragmentResult

/*paywall trial switch turned off and onclose click in cropDialog
*/
class PaywallToggleClickListener(
    val fragment: Fragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment as PaywallFragment
                fragment.viewModel.onSwitchChange(false)
            }
            else -> {
                fragment as FaceCropFragment
                // The callback is optional; when it is null, nothing is invoked.
                fragment.onCloseCallback?.invoke()

                // Without a KEY_FACE_CROP_REQUEST_KEY argument no result is sent, so only a caller
                // that supplied the key hears of the cancel.
                fragment.arguments?.getString("KEY_FACE_CROP_REQUEST_KEY")?.let { requestKey ->
                    val faceCropResult = FaceCropFragmentResult.CancelClicked()
                    val bundle =
                        bundleOf("KEY_FACE_CROP_RESULT_KEY" to faceCropResult)
                    fragment.setFragmentResult(requestKey, bundle)
                }

            }
        }
    }

}
