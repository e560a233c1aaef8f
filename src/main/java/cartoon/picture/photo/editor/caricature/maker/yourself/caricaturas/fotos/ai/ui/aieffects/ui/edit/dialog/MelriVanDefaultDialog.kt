/*
 * Builds a two-button dialog from the request stored in its arguments, and reports what the user
 * chose through the Fragment Result API. The title, description and button labels are all read as
 * string resources from that request. A button press dismisses the dialog and posts a Primary or
 * Secondary result, and a cancel posts Outside. Each result uses the same string as both the
 * request key and the bundle key. Each also carries the request's dialogKey, so one listener can
 * tell several dialogs apart. Arguments must be set before onCreate, because request is first read
 * there.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.databinding2.AiEffectsDefaultDialogBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R

/**
 * Shows a two-button dialog described by the request in its arguments and reports the choice as a
 * fragment result under "MelriVanDefaultDialogHelper".
 */
class MelriVanDefaultDialog : DialogFragment() {

    /**
     * Re-read from the arguments bundle on every access. This throws if no arguments were set, or
     * if nothing is stored under the key.
     */
    val request: MelriVanDefaultDialogRequest
        get() = requireArguments().getParcelable<MelriVanDefaultDialogRequest>("MelriVanDefaultDialogHelper")!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // When false, back presses and touches outside do not close the dialog, so onCancel never
        // posts an Outside result.
        isCancelable = request.isCancellable

        // setStyle only takes effect before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.MelriVanDialogTheme)

        super.onCreate(savedInstanceState)
    }

    /**
     * The binding made here is thrown away. onViewCreated binds the same root view again to reach
     * its children.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = AiEffectsDefaultDialogBinding.bind(
        inflater.inflate(
            R.layout.dialog_ai_effects_default,
            container,
            false
        )
    ).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = AiEffectsDefaultDialogBinding.bind(view)

        binding.title.text = getString(request.titleResId)
        binding.description.text = getString(request.descriptionResId)

        binding.primaryButton.text = getString(request.primaryActionResId)
        binding.secondaryButton.text = getString(request.secondaryActionResId)

        with(binding.primaryButton) {
            setOnClickListener {
                // dismiss() commits the removal asynchronously, so the fragment is still attached
                // when setFragmentResult runs right after it.
                dismiss()

                val result = MelriVanDefaultDialogResult.Primary(request.dialogKey)
                with(Bundle()) {
                    putParcelable("MelriVanDefaultDialogHelper", result)
                    setFragmentResult("MelriVanDefaultDialogHelper", this)
                }
            }
        }

        with(binding.secondaryButton) {
            setOnClickListener {
                dismiss()

                val result = MelriVanDefaultDialogResult.Secondary(request.dialogKey)
                with(Bundle()) {
                    putParcelable("MelriVanDefaultDialogHelper", result)
                    setFragmentResult("MelriVanDefaultDialogHelper", this)
                }
            }
        }
    }

    /**
     * Called only when the dialog is cancelled, not on the dismiss() calls from the buttons. This
     * means each way of closing posts exactly one result.
     */
    override fun onCancel(dialog: DialogInterface) {
        val result = MelriVanDefaultDialogResult.Outside(request.dialogKey)
        Bundle().also { bundle ->
            bundle.putParcelable("MelriVanDefaultDialogHelper", result)
            setFragmentResult("MelriVanDefaultDialogHelper", bundle)
        }

        super.onCancel(dialog)
    }

    /**
     * An IllegalStateException from showing is swallowed. The dialog then just does not appear,
     * and no result is ever posted.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }
}
