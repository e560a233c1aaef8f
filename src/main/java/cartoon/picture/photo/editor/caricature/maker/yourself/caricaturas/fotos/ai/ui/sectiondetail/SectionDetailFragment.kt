/*
 * Shows one home-feed horizontal list as a full screen, with the title and items supplied by
 * SectionDetailFragmentViewModel. Tapping an item routes its deeplink to media selection or to the
 * AI effects container. If the item is pro and the user is not premium, the paywall opens instead,
 * with a SectionDetail origin that carries the deeplink. A PromoteViewModel scoped to the activity
 * reports purchases back, and a purchase from that origin replays the stored deeplink through the
 * same routing. While visible, the screen also receives the AI effects container's results.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.MelriVanContainerFragmentRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.AiEffectsContainerFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.AiEffectsContainerFragmentResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.ResultCallbackAdapter
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FlowType
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.getStringByName
import com.elvalia.deeplinklib.DeepLinkManager
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.SectionDetailsBinding
import prostatus.NetworkUtils
import app.events.PromoteViewModel

@AndroidEntryPoint
class SectionDetailFragment : Hilt_SectionDetailFragment() {

    private val viewModel: SectionDetailFragmentViewModel by viewModels()
    private var promoteViewModel: PromoteViewModel? = null

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Cartoon links map their type to a FlowType for media selection, while 3D and Artisan
         * links open media selection directly. AI effects links push the container with the link's
         * item id. Any other resolved result, or an unmatched cartoon type, does nothing.
         */
        private fun handleDeepLink(sectionDetailFragment: SectionDetailFragment, deeplink: String) {
            val deepLinkResult = DeepLinkManager.getInstance().resolve(deeplink)
            if (deepLinkResult is DeepLinkResult.CartoonDeepLinkData) {
                when (deepLinkResult.cartoonType) {
                    is DeepLinkCartoonType.Animal -> sectionDetailFragment.openMediaSelection(FlowType.Animal)
                    is DeepLinkCartoonType.Caricature -> sectionDetailFragment.openMediaSelection(FlowType.Crctr)
                    is DeepLinkCartoonType.Default -> sectionDetailFragment.openMediaSelection(FlowType.Def)
                    is DeepLinkCartoonType.ProfilePicture -> sectionDetailFragment.openMediaSelection(FlowType.Pp)
                    else -> Unit
                }
            } else if (deepLinkResult is DeepLinkResult.Cartoon3DDeepLinkData) {
                sectionDetailFragment.openMediaSelection(FlowType.Miletia)
            } else if (deepLinkResult is DeepLinkResult.ArtisanDeepLinkData) {
                sectionDetailFragment.openMediaSelection(FlowType.Artisan)
            } else if (deepLinkResult is DeepLinkResult.AiEffectsDeepLinkData) {
                // The request names the container class, which is the same key that
                // onVisibilityChanged listens on for the container's result.
                val aiEffectsFragment = AiEffectsContainerFragment()
                aiEffectsFragment.arguments = Bundle().apply {
                    putParcelable(
                        "AI_EFFECT_CONTAINER_FRAGMENT_BUNDLE_REQUEST_KEY",
                        MelriVanContainerFragmentRequest(
                            AiEffectsContainerFragment::class.java.name,
                            deepLinkResult.itemId
                        )
                    )
                }
                // The ad is shown after the push, and only while the fragment is attached to an
                // activity.
                sectionDetailFragment.pushFragment(aiEffectsFragment)
                sectionDetailFragment.activity?.let { activity ->
                    AdDisplayHelper.showAd(activity)
                }
            }
        }
    }


    /**
     * Logs the click with the flow's card id, then pushes media selection with no preset item and
     * the edit flag false, then shows an ad.
     */
    private fun openMediaSelection(flowType: FlowType) {

        eventProvider.logEvent(
            bundleOf(
                "cardId" to flowType.cardId
            ), "feed_card_click"
        )

        val fragment = MediaSelectionFragment().apply {
            arguments = Bundle().apply {
                putParcelable("KEY_FRAGMENT_BUNDLE", MediaSelectionFragmentBundle(flowType, null))
                putBoolean("KEY_OPEN_FROM_EDIT", false)
            }
        }

        pushFragment(fragment)

        activity?.let { activityCompat ->
            AdDisplayHelper.showAd(activityCompat)
        }
    }

    // region LIFECYCLE

    /**
     * The AI effects container reports to the screen that opened it; this screen takes the key
     * from the feed while it shows.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            // Tying the listener to this fragment's lifecycle drops it when the fragment is
            // destroyed. Registering under the same key replaces any earlier listener, so the
            // screen that became visible last gets the result.
            parentFragmentManager.setFragmentResultListener(
                AiEffectsContainerFragment::class.java.name,
                this,
                ResultCallbackAdapter { result ->
                    when (result) {
                        // Close goes back and HomeClicked pops to the root. ProRequired opens the
                        // paywall with a fixed MelriVan origin and ignores the result's own
                        // contents.
                        AiEffectsContainerFragmentResult.Close -> goBack()
                        AiEffectsContainerFragmentResult.HomeClicked -> popToRoot()
                        is AiEffectsContainerFragmentResult.ProRequired -> openPaywall(
                            PurchaseFragmentBundle(PurchaseLaunchOrigin.MelriVan())
                        )
                    }
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This uses the activity scope and the plain factory, so the paywall and this screen see
        // the same purchase result. It must be set here, before onViewCreated dereferences it with
        // !!.
        promoteViewModel =
            ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(
                PromoteViewModel::class.java
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent, so layout params from the container are not
        // applied to the root.
        val view = inflater.inflate(R.layout.fragment_section_detail, null, false)
        val binding = SectionDetailsBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh binding is made from the view rather than kept in a field, so no view reference
        // outlives the view.
        val binding = SectionDetailsBinding.bind(view)

        val sectionDetailAdapter = SectionDetailAdapter()
        sectionDetailAdapter.clickListener = { model ->
            if (model.isPro == true && !NetworkUtils.isPremium(requireContext())) {
                // The link is resolved only to pull out an item id. Links that are not AI effects
                // links give a null itemId.
                val deepLinkResult = DeepLinkManager.getInstance().resolve(model.deeplink)
                openPaywall(
                    PurchaseFragmentBundle(
                        PurchaseLaunchOrigin.SectionDetail(
                            eventId = "From_Ai_Effects",
                            isProjectIdExists = false,
                            deeplink = model.deeplink,
                            itemId = (deepLinkResult as? DeepLinkResult.AiEffectsDeepLinkData)?.itemId
                        )
                    )
                )
            } else
                handleDeepLink(this, model.deeplink)
        }

        binding.sectionDetailsList.adapter = sectionDetailAdapter
        // If no string resource matches the given name, the list's default name is shown.
        val title = requireContext().getStringByName(viewModel.request.list.titleResourceId) ?: viewModel.request.list.titleDefaultName
        binding.titleView.text = title
        binding.backButton.setOnClickListener {
            goBack()
        }
        binding.homeButton.setOnClickListener {
            // The home button also calls goBack, not popToRoot.
            goBack()
        }


        // Each new state replaces the adapter's whole list and redraws every row, so an empty
        // state clears the screen.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            // submit item
            sectionDetailAdapter.items.clear()
            sectionDetailAdapter.items.addAll(viewState.viewStateList)
            sectionDetailAdapter.notifyDataSetChanged()
        }

        // This acts only on a fresh purchase whose origin is SectionDetail. The result is reset
        // before routing, so if the view is recreated and the value is delivered again, the link
        // is not routed a second time.
        promoteViewModel!!.purchaseResultView.observe(viewLifecycleOwner) { view ->
            if (view?.isPurchasedNow == true && view.purchaseFragmentBundle?.purchaseLaunchOrigin is PurchaseLaunchOrigin.SectionDetail) {
                // reset the purchase result
                promoteViewModel!!.resetPurchaseResult()

                // proceed with expected action
                (view.purchaseFragmentBundle.purchaseLaunchOrigin as PurchaseLaunchOrigin.SectionDetail).let { launchOrigin ->
                    handleDeepLink(this, launchOrigin.deeplink)
                }
            }
        }
    }

// endregion
}
