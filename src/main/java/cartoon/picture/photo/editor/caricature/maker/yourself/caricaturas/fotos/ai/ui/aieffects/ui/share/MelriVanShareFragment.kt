/*
 * Shows a finished effect image with share buttons and reports the user's choice back to the
 * screen that opened it. onCreate reads a parcelled request from the arguments and builds the view
 * model from it. onViewCreated observes the model's share state, which sets the image, its aspect
 * ratio and whether the remove-watermark button shows, and its share errors, which raise a toast.
 * Share buttons call the model's onShare with a target. Home and remove-watermark post a fragment
 * result under the request's key instead.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.util.showToast
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding.FragmentAiEffectsShareBinding
import coil.load

class MelriVanShareFragment : Fragment() {

    /**
     * Set in onCreate, so reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MelriVanShareFragmentViewModel

    // The fragment library built here (1.3) gives view models no creation extras; the application is
    // what later versions give and what the initializer reads
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application) }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Re-reads the request on each call and throws on missing arguments. The host only gets the
     * result if it listens on the same requestKey and reads the literal bundle key used below.
     */
    fun sendResult(result: MelriVanShareFragmentResult) {
        val request = arguments?.getParcelable<MelriVanShareFragmentRequest>(
            "AI_EFFECT_SHARE_FRAGMENT_BUNDLE_REQUEST_KEY"
        )!!
        setFragmentResult(
            requestKey = request.requestKey,
            result = Bundle().apply {
                putParcelable("AI_EFFECT_SHARE_FRAGMENT_RESULT_BUNDLE_KEY", result)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = arguments?.getParcelable<MelriVanShareFragmentRequest>(
            "AI_EFFECT_SHARE_FRAGMENT_BUNDLE_REQUEST_KEY"
        )!!
        // The owner is this fragment, so after a configuration change the same model is returned
        // and the initializer, with its request, only runs on first creation.
        viewModel = ViewModelProvider(
            owner = this,
            factory = ViewModelProvider.Factory.from(MelriVanShareFragmentViewModel.getInitializer(request = request))
        )[MelriVanShareFragmentViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This binding only supplies the root view; onViewCreated binds that same root again to
        // reach the children.
        val binding = FragmentAiEffectsShareBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_ai_effects_share,
                null,
                false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentAiEffectsShareBinding.bind(view)
        // Tied to the view lifecycle so observers stop with the view; a recreated view gets the
        // latest value again from LiveData.
        viewModel.shareState.observe(viewLifecycleOwner) { shareState ->
            binding.roundedImageView.layoutParams =
                (binding.roundedImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // A null ratio keeps whatever dimensionRatio the layout already has.
                    // Reassigning layoutParams makes the view lay out again.
                    shareState.imageRatio?.let { ratio ->
                        dimensionRatio = ratio
                    }
                }
            binding.roundedImageView.load(shareState.imagePath)
            // False hides the button as GONE, so it takes no space.
            binding.layoutRemoveWaterMark.isVisible = shareState.shouldShowRemoveWatermark
        }
        // A target app that is not installed is named, as on the other share screens
        viewModel.shareError.observe(viewLifecycleOwner) { shareError ->
            val target = (shareError as? ExternalAppShareHolder)?.superAppShareExternalApp ?: return@observe
            // Nothing is shown when the fragment has no activity. Facebook, the generic share and
            // any other target fall to the last string.
            activity?.showToast(
                when (target) {
                    ShareTarget.InstagramTarget.INSTANCE -> R.string.no_instagram_app
                    ShareTarget.WhatsAppTarget.INSTANCE -> R.string.no_whatsapp_app
                    else -> R.string.no_face_app
                }
            )
        }
        binding.imgHome.setOnClickListener {
            sendResult(MelriVanShareFragmentResult.HomeClicked)
        }
        // Back goes through the activity's dispatcher, so this screen never posts BackClicked
        // itself.
        binding.imgBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.layoutRemoveWaterMark.setOnClickListener {
            sendResult(MelriVanShareFragmentResult.RemoveWatermark)
        }
        binding.imgInstagram.setOnClickListener {
            viewModel.onShare(ShareTarget.InstagramTarget.INSTANCE)
        }
        binding.imgWhatsapp.setOnClickListener {
            viewModel.onShare(ShareTarget.WhatsAppTarget.INSTANCE)
        }
        binding.imgFaceBook.setOnClickListener {
            viewModel.onShare(ShareTarget.FacebookTarget.INSTANCE)
        }
        binding.imgShare.setOnClickListener {
            // NoneTarget names no app and is used for the plain share button.
            viewModel.onShare(ShareTarget.NoneTarget.INSTANCE)
        }
        // Corners are rounded from a dimension resource each time the view is created.
        binding.roundedImageView.shapeAppearanceModel =
            binding.roundedImageView.shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(resources.getDimension(R.dimen.ai_effect_image_corner_radius))
                .build()
    }
}
