package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.applovin.impl.y4_2
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialog
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialogAction
import launcher.ActivityLinkOpener

/**
 * target is Any? so one listener can serve non-fragment targets; a null target fails every
 * branch's cast.
 */
class PaywallActionClickListener(
    val target: Any?,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                target as PaywallFragment
                // activity is null once detached, and then nothing is opened.
                target.activity?.let {
                    ActivityLinkOpener.open(
                        context = it,
                        encryptedLink = null
                    )
                }
            }
            // target must be a y4_2 instance, or the cast throws.
            1 -> y4_2.b(target as y4_2,view)
            else -> {
                target as ErrorDialog
                target.dismissAllowingStateLoss()
                val bundle = Bundle()
                bundle.putParcelable("ErrorDialogResultHelper", ErrorDialogAction.Retry)
                // Same result key as the cancel path in FragmentActionClickListener, carrying
                // Retry instead.
                target.setFragmentResult("ErrorDialogResultHelper", bundle)
            }

        }
    }

}
