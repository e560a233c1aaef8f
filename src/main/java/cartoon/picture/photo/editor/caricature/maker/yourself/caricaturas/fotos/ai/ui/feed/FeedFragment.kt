/*
 * Shows the home feed and sends each card tap either to the paywall or through a deep link to a
 * photo-picking or AI-effects screen. The view-state observer refills the adapter and hides the
 * upgrade banner for pro users. Item taps check the item's pro flag and the user's premium status.
 * A locked item opens the paywall with a FeedCard origin holding its deep link. The
 * activity-scoped PromoteViewModel later reports a fresh purchase from that origin, and the same
 * deep link is then followed, so the tap resumes where the user left off.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.databinding2.FeedBinding
import app.events.PromoteViewModel
import app.events.PurchaseResultEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.MelriVanContainerFragmentRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.AiEffectsContainerFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.AiEffectsContainerFragmentResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.ResultCallbackAdapter
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.SectionDetailFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.SectionDetailFragmentRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.ActivityReadyWaiter
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper
import com.elvalia.deeplinklib.DeepLinkManager
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecData
import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecDialogFragment
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import dagger.hilt.android.AndroidEntryPoint
import feed.FeedAdapter
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import notification.NotificationPermissionPrefs
import prostatus.NetworkUtils

@AndroidEntryPoint
class FeedFragment : Hilt_FeedFragment() {
    /**
     * Built through a factory because FeedViewModel takes a context; the application context is
     * passed so the ViewModel holds no reference to this fragment or its activity.
     */
    private val viewModel: FeedViewModel by viewModels {
        viewModelFactory { initializer { FeedViewModel(requireContext().applicationContext) } }
    }
    /**
     * Created once per fragment instance, so it outlives view recreation; its items list is
     * refilled by the view-state observer each time.
     */
    private val feedAdapter = FeedAdapter()

    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onViewCreated, where the `!!`
     * reads of this field rely on it being set.
     */
    private var purchaseViewModel: PromoteViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, not the fragment, so any fragment of the same activity asking
        // for PromoteViewModel gets this instance; NewInstanceFactory requires a no-argument
        // constructor.
        purchaseViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        )[PromoteViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding here only supplies the root view; onViewCreated binds the same view again
        // instead of keeping a field.
        val feedBinding = FeedBinding.bind(inflater.inflate(R.layout.fragment_feed, container, false))
        return feedBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept local, so no binding reference outlives the view.
        val feedBinding = FeedBinding.bind(view)
        feedBinding.feedRecyclerView.adapter = feedAdapter

        feedBinding.proHolder.layoutBecomePro.setOnClickListener(ToolbarClickListener(this, 0))
        feedBinding.settingsButton.setOnClickListener(FeedClickListener(this, 0))

        // Observed with the view lifecycle, so the observer is dropped when the view is destroyed
        // and re-added when it is recreated.
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            val itemsList = it.homePageData.items
            // The whole list is replaced and every row redrawn; an empty items list leaves the
            // feed blank.
            feedAdapter.items.clear()
            feedAdapter.items.addAll(itemsList)
            feedAdapter.notifyDataSetChanged()

            feedBinding.proHolder.layoutBecomePro.visibility = if (it.isUserPro) View.GONE else View.VISIBLE
        })

        // Each item handler applies the same rule after logging. Only `isPro == true` with a
        // non-premium user goes to the paywall; `false` or `null` follows the deep link directly.
        // For example, a pro item tapped by a free user calls openPurchase with
        // FeedCard(item.deeplink), and the purchase observer below later follows that link.
        feedAdapter.onSingleCardClick = { item ->
            logFeedItemClick(item.deeplink)
            if (item.isPro == true && !NetworkUtils.isPremium(requireContext())) {
                openPurchase(PurchaseLaunchOrigin.FeedCard(deeplink = item.deeplink))
            } else {
                handleDeepLink(item.deeplink)
            }
        }

        // Same pro check as single cards, for items in two-card rows.
        feedAdapter.onTwoCardItemClick = { item ->
            logFeedItemClick(item.deeplink)
            if (item.isPro == true && !NetworkUtils.isPremium(requireContext())) {
                openPurchase(PurchaseLaunchOrigin.FeedCard(deeplink = item.deeplink))
            } else {
                handleDeepLink(item.deeplink)
            }
        }

        // Same pro check again, for items inside a horizontal list.
        feedAdapter.onHorizontalListItemClick = { item ->
            logFeedItemClick(item.deeplink)
            if (item.isPro == true && !NetworkUtils.isPremium(requireContext())) {
                openPurchase(PurchaseLaunchOrigin.FeedCard(deeplink = item.deeplink))
            } else {
                handleDeepLink(item.deeplink)
            }
        }

        // Tapping the list itself, not one of its items, opens the section detail screen with the
        // whole list item as its request; no pro check happens here.
        feedAdapter.onHorizontalListClick = { item ->
            pushFragment(SectionDetailFragment().apply {
                arguments = bundleOf("BUNDLE_KEY_REQUEST" to SectionDetailFragmentRequest(item))
            })
        }
        
        // The pro card's id is stored as the deep link, so after a purchase the observer passes
        // that id to handleDeepLink.
        feedAdapter.onProCardClick = { proCard ->
            openPurchase(PurchaseLaunchOrigin.FeedCard(deeplink = proCard.id))
        }

        // The cross-promotion dialog is shown in the child fragment manager and gets the card's id
        // and appId.
        feedAdapter.onLanviTecClick = { lanviTec ->
            DialogslibLanviTecDialogFragment().apply {
                arguments = bundleOf("KEY_CROSS_PROMO_DATA" to DialogslibLanviTecData(lanviTec.id, lanviTec.appId))
            }.show(childFragmentManager, null)
        }

        // Launched in the view's scope, so the wait is cancelled if the view is destroyed before
        // the activity reports ready.
        viewLifecycleOwner.lifecycleScope.launch {
            ActivityReadyWaiter.awaitReady(requireActivity())
            showNotificationPermissionDialog()
        }

        // Only purchases flagged as new and launched from a FeedCard are handled; other origins,
        // such as the AI-effects one, are ignored here.
        purchaseViewModel!!.purchaseResultView.observe(viewLifecycleOwner, Observer { purchaseResultEvent: PurchaseResultEvent? ->
            if (purchaseResultEvent?.isPurchasedNow == true) {
                when (val purchaseLaunchOrigin = purchaseResultEvent.purchaseFragmentBundle?.purchaseLaunchOrigin) {
                    is PurchaseLaunchOrigin.FeedCard -> {
                        // The result is reset before the deep link is followed, so an observer
                        // attached later is not handed the same completed purchase again.
                        purchaseViewModel!!.resetPurchaseResult()
                        handleDeepLink(purchaseLaunchOrigin.deeplink)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Logs the card id, opens media selection marked as not opened from the editor, then shows
         * an ad only while the fragment is still attached to an activity.
         */
        private fun FeedFragment.openMediaSelection(flowType: FlowType) {
            eventProvider.logEvent(bundleOf("cardId" to flowType.cardId), "feed_card_click")
            val mediaSelectionBundle = MediaSelectionFragmentBundle(flowType, null)
            pushFragment(
                MediaSelectionFragment().apply {
                    arguments = bundleOf(
                        "KEY_FRAGMENT_BUNDLE" to mediaSelectionBundle,
                        "KEY_OPEN_FROM_EDIT" to false
                    )
                }
            )
            activity?.let { AdDisplayHelper.showAd(it) }
        }

        private fun FeedFragment.handleDeepLink(deepLink: String) {
            // Unrecognised results fall to the empty else branch, so the tap does nothing.
            when (val deepLinkResult = DeepLinkManager.getInstance().resolve(deepLink)) {
                is DeepLinkResult.CartoonDeepLinkData -> {
                    // Each of the four cartoon subtypes maps to its own flow type.
                    when (deepLinkResult.cartoonType) {
                        is DeepLinkCartoonType.Animal -> {
                            openMediaSelection(FlowType.Animal)
                        }
                        is DeepLinkCartoonType.Caricature -> {
                            openMediaSelection(FlowType.Crctr)
                        }
                        is DeepLinkCartoonType.Default -> {
                            openMediaSelection(FlowType.Def)
                        }
                        is DeepLinkCartoonType.ProfilePicture -> {
                            openMediaSelection(FlowType.Pp)
                        }
                    }
                }
                is DeepLinkResult.Cartoon3DDeepLinkData -> {
                    openMediaSelection(FlowType.Miletia)
                }
                is DeepLinkResult.ArtisanDeepLinkData -> {
                    openMediaSelection(FlowType.Artisan)
                }
                is DeepLinkResult.AiEffectsDeepLinkData -> {
                    // The request carries the container's class name, the same key
                    // onVisibilityChanged listens on, so the container's result comes back to this
                    // screen.
                    val request = MelriVanContainerFragmentRequest(
                        AiEffectsContainerFragment::class.java.name,
                        deepLinkResult.itemId
                    )
                    val fragment = AiEffectsContainerFragment().apply {
                        arguments = bundleOf("AI_EFFECT_CONTAINER_FRAGMENT_BUNDLE_REQUEST_KEY" to request)
                    }
                    pushFragment(fragment)
                    activity?.let { AdDisplayHelper.showAd(it) }
                }
                else -> {
                }
            }
        }

        private suspend fun FeedFragment.showNotificationPermissionDialog() {
            // Returns unless this is the first or second session.
            if (!EventBox.isFirstSession() && !EventBox.isSecondSession()) {
                return
            }

            activity?.let {
                val appCompatActivity = it as AppCompatActivity
                // The dialog is offered once, only while the permission is neither granted nor needs a rationale
                if (!NotificationPermissionPrefs.isDialogShown(appCompatActivity)) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33 on; on older
                    // versions nothing is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val permission = Manifest.permission.POST_NOTIFICATIONS
                        if (ContextCompat.checkSelfPermission(appCompatActivity.applicationContext, permission) != PackageManager.PERMISSION_GRANTED && !appCompatActivity.shouldShowRequestPermissionRationale(permission)) {
                            // Marked as shown before the dialog appears, so dismissing it still
                            // counts and it is not offered again.
                            NotificationPermissionPrefs.setDialogShown(appCompatActivity)
                            NotificationPermissionFragment().show(appCompatActivity.supportFragmentManager, null)
                        }
                    }
                }
            }
        }

        private fun logFeedItemClick(deepLink: String) {
            // Drops everything up to the first "://", then up to the next "/". For a scheme,
            // "://", a host, "/" and a rest, only the rest remains. If a separator is missing,
            // that step keeps its input unchanged.
            val deeplinkName = deepLink.substringAfter("://").substringAfter("/")
            EventBox.logEvent("feed_item_clicked", "itemId" to deeplinkName)
        }
    }

    /**
     * The AI effects container reports to the screen that opened it. Registered each time the feed
     * shows, since the section screen takes the same key while it is open.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        // Only registering when visible lets the feed take the key back from the section screen. A
        // new listener for the same key replaces the previous one, and it is tied to this
        // fragment's lifecycle.
        if (visible) {
            parentFragmentManager.setFragmentResultListener(
                AiEffectsContainerFragment::class.java.name,
                this,
                ResultCallbackAdapter { result ->
                    when (result) {
                        // Close goes back one screen, and HomeClicked pops to the root.
                        // ProRequired opens the paywall with the MelriVan origin, which the
                        // purchase observer does not resume.
                        AiEffectsContainerFragmentResult.Close -> goBack()
                        AiEffectsContainerFragmentResult.HomeClicked -> popToRoot()
                        is AiEffectsContainerFragmentResult.ProRequired -> openPurchase(PurchaseLaunchOrigin.MelriVan())
                    }
                }
            )
        }
    }

    fun openPurchase(purchaseLaunchOrigin: PurchaseLaunchOrigin) {
        // Wraps the origin so it comes back in the purchase result, where the observer reads it to
        // choose what to resume.
        val purchaseBundle = PurchaseFragmentBundle(purchaseLaunchOrigin)
        openPaywall(purchaseBundle)
    }
}
