/*
 * Shows a paywall from the com.elvalia paywall library inside this fragment's own container and
 * turns the paywall's outcome into app navigation and purchase state. In onCreate, the fragment
 * reads its launch bundle from the arguments and starts a coroutine. That coroutine loads product
 * IDs, builds a request from the weekly and yearly IDs, and swaps a library paywall fragment into
 * the container. In onViewCreated, it registers a child result listener under the same request
 * key. Each result sets the promote state, then either restarts navigation (when launched from
 * onboarding) or goes back.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.main.PromoteState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.products.ProductLoader
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentResultAction
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPaywallTrickyBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.events.PromoteViewModel

/**
 * Hilt supplies productLoader, which the coroutine started in onCreate depends on.
 */
@AndroidEntryPoint
class TrickyFragment : Hilt_TrickyFragment() {

    @Inject
    lateinit var productLoader: ProductLoader

    /**
     * Scoped to the host activity, so promote state and the purchased mark set here are seen by
     * the activity and the other fragments that share this view model.
     */
    private val promoteViewModel by activityViewModels<PromoteViewModel>()
    /**
     * Stays null when the arguments lack the bundle key; isOriginOnboarding is then false, so
     * every result ends in goBack.
     */
    private var purchaseFragmentBundle: PurchaseFragmentBundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        purchaseFragmentBundle =
            arguments?.getParcelable(
                "KEY_BUNDLE_PURCHASE_FRAGMENT"
            )

        // The transaction runs only after loading returns, which may be after state is saved;
        // commitAllowingStateLoss avoids the exception a plain commit would throw then.
        lifecycleScope.launch {
            // The weekly product follows the country app check gives
            productLoader.loadProductIDsInternally()
            // create a tricky paywall fragment
            val trickyPaywallFragmentRequest =
                TrickyPaywallFragmentRequest(
                    "REQUEST_KEY_TRICKY_PAYWALL",
                    TrickyPaywallFragmentRequest.CoverImageData.Single(
                        R.drawable.cover_image_thumbs_tricky_paywall_default
                    ),
                    String(),
                    null,
                    null,
                    PaywallProductInfo.TrickyPaywallProductInfo(
                        productLoader.weeklyProductId,
                        productLoader.yearlyProductId
                    )
                )
            val trickyPaywallFragment =
                TrickyPaywallFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(
                            "ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST",
                            trickyPaywallFragmentRequest
                        )
                    }
                }

            // replace tricky-fragment-container with tricky paywall fragment
            childFragmentManager.beginTransaction()
                .replace(R.id.trickyFragmentContainer, trickyPaywallFragment)
                .commitAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentPaywallTrickyBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentPaywallTrickyBinding.bind(view)

        // Computed once when the view is created, from the bundle that onCreate already read.
        val isOriginOnboarding =
            purchaseFragmentBundle?.purchaseLaunchOrigin is PurchaseLaunchOrigin.Onboarding

        // Each delivered action first sets PROMOTE_PURCHASE_CLOSED. Closed, Purchased and Restored
        // then navigate, and only Purchased and Restored call markPurchased, after navigating. Any
        // other action changes only the state.
        val resultCallback = { trickyPaywallFragmentResultAction: TrickyPaywallFragmentResultAction ->
            promoteViewModel.setPromoteState(PromoteState.PROMOTE_PURCHASE_CLOSED)

            when (trickyPaywallFragmentResultAction) {
                TrickyPaywallFragmentResultAction.Closed -> {
                    if (isOriginOnboarding) {
                        restartNavigation()
                    } else {
                        goBack()
                    }
                }
                TrickyPaywallFragmentResultAction.Purchased -> {
                    if (isOriginOnboarding) {
                        restartNavigation()
                    } else {
                        goBack()
                    }
                    promoteViewModel.markPurchased()
                }
                TrickyPaywallFragmentResultAction.Restored -> {
                    if (isOriginOnboarding) {
                        restartNavigation()
                    } else {
                        goBack()
                    }
                    promoteViewModel.markPurchased()
                }
                else -> {}
            }
        }

        // The listener is tied to viewLifecycleOwner, so it is removed with the view. A result
        // with no action under the result key is dropped by the ?.let.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_TRICKY_PAYWALL",
            viewLifecycleOwner,
        ) { _, result ->
            result.getParcelable<TrickyPaywallFragmentResultAction>("RESULT_KEY_TRICKY_PAYWALL_FRAGMENT_RESULT")
                ?.let(resultCallback)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
