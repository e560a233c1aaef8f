package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon

import android.text.method.PasswordTransformationMethod
import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs.createBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper
import com.google.android.material.textfield.PasswordToggle

// Shared click listener; kind selects which target's action runs.
class CartoonShareClickHandler(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // kind 0 handles the close button, and any other value treats target as PasswordToggle.
        when (kind) {
            0 -> {
                val fragment = target as CartoonShareFragment
                // With no attached activity the ad is skipped, but the rest of the close handling
                // still runs.
                fragment.activity?.let { AdDisplayHelper.showAd(it) }
                fragment.promoteClosed = true
                fragment.eventProvider.logItemEvent(
                    createBundle(
                        "button",
                        "close_button"
                    ),
                    "share_screen_back_clicked"
                )
                fragment.goBack()
            }

            else -> {
                // toggles password visibility and keeps the cursor position
                val delegate = target as PasswordToggle
                // The cursor is captured before the transformation method is swapped so it can be
                // restored afterwards. With no field editText the click does nothing.
                val selectionEnd = delegate.editText?.selectionEnd ?: return
                if (delegate.editText?.transformationMethod is PasswordTransformationMethod) {
                    delegate.editText.transformationMethod = null
                } else {
                    delegate.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // selectionEnd is -1 when there is no selection, and setSelection(-1) would throw,
                // so it is skipped.
                if (selectionEnd >= 0) {
                    delegate.editText.setSelection(selectionEnd)
                }
                delegate.refreshEndIconState()
            }
        }
    }
}
