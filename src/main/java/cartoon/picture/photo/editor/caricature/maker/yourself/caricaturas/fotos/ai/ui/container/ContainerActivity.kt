package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingManager
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test.TrickyPaywallTest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test.TrickyPaywallTestGroup
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.TrickyFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.Function1ResultListener
import com.elvalia.appchecklib.AppCheck
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.dialogslib.forceupdate.DialogslibForceUpdateActivity
import com.trendyol.medusalib.navigator.MultipleStackNavigator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navigation.BackPressHandler

/**
 * Hosts every screen in one stack: onboarding on a first run, the feed otherwise, and what they push.
 */
@AndroidEntryPoint
class ContainerActivity : Hilt_ContainerActivity() {

    private val viewModel: ContainerViewModel by viewModels()

    val rootFragmentProviders: List<() -> Fragment>
        get() = listOf({ if (OnboardingManager.canSeeOnboarding()) OnboardingFragment() else FeedFragment() })

    lateinit var navigator: MultipleStackNavigator

    /** Backing out of the force-update screen leaves the app. */
    private val forceUpdate = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == DialogslibForceUpdateActivity.RESULT_BACK_CODE) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        navigator = MultipleStackNavigator(supportFragmentManager, R.id.container, rootFragmentProviders)
        navigator.initialize(savedInstanceState != null)
        viewModel.syncSubscription()
        // AppCheck's force-update flag opens the update screen
        lifecycleScope.launch {
            AppCheck.flow().first { it.forceUpdate == true }
            forceUpdate.launch(Intent(this@ContainerActivity, DialogslibForceUpdateActivity::class.java))
        }
        // The 2D cartoon flow's result: Save goes on to the share screen, Paywall to the paywall
        supportFragmentManager.setFragmentResultListener("CartoonLibResultHelper", this, Function1ResultListener { result: CartoonlibResultData ->
            navigator.goBack()
            when (result) {
                is CartoonlibResultData.Save -> navigator.push(CartoonShareFragment().apply { arguments = bundleOf("CartoonShareFragmentData" to result) })
                is CartoonlibResultData.Paywall -> openPurchase(PurchaseFragmentBundle(toonAppData = result.toonAppData))
                is CartoonlibResultData.Cancel -> Unit
            }
        })
    }

    fun getCurrentFragment() = navigator.getCurrentFragment()

    fun navigateToHome() = navigator.goBackToRoot()

    /** The tricky-paywall test group gets the tricky paywall, everyone else the standard one. */
    fun openPurchase(bundle: PurchaseFragmentBundle) {
        val paywall = if (TrickyPaywallTest.currentGroup == TrickyPaywallTestGroup.TEST) TrickyFragment() else PaywallFragment()
        navigator.push(paywall.apply { arguments = bundleOf("KEY_BUNDLE_PURCHASE_FRAGMENT" to bundle) })
    }

    fun showProcessing(toonAppData: ToonAppData) {
        navigator.push(ToonAppFragment().apply { arguments = bundleOf("ToonAppFragmentBundle" to toonAppData) })
    }

    @Deprecated("Back is taken from the current screen first, then from the stack")
    override fun onBackPressed() {
        if ((getCurrentFragment() as? BackPressHandler)?.onBackPressed() == false) return
        if (navigator.canGoBack()) navigator.goBack() else super.onBackPressed()
    }
}
