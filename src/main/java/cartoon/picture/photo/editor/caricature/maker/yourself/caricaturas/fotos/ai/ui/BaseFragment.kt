/*
 * Gives every screen fragment shared navigation helpers that forward to the hosting
 * ContainerActivity, a single visibility hook, and view-model creation extras. Each helper uses a
 * safe cast, so it does nothing when the fragment is detached or hosted elsewhere.
 * restartNavigation marks onboarding as shown and installs the activity's root providers. It then
 * removes every stacked fragment in one transaction and clears the stack state before resetting
 * the navigator.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.analytics.ItemEventLogger
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingManager
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import javax.inject.Inject

open class BaseFragment : Fragment() {

    @Inject
    lateinit var eventProvider: ItemEventLogger

    fun goBack() {
        (activity as? ContainerActivity)?.onBackPressed()
    }

    fun getCurrentFragment() = (activity as? ContainerActivity)?.getCurrentFragment()

    fun popToRoot() {
        (activity as? ContainerActivity)?.navigateToHome()
    }

    /**
     * Called with !hidden from onHiddenChanged and with true from onResume, so a fragment shown
     * and then resumed can get true twice in a row.
     */
    open fun onVisibilityChanged(visible: Boolean) = Unit

    /**
     * The fragment library built here (1.3) hands view models no creation extras and no saved-state
     * handles; Hilt's factory reads the saved-state owner and the arguments from them, as later
     * fragment versions give.
     */
    init {
        enableSavedStateHandles()
    }

    /**
     * Built anew on every read; DEFAULT_ARGS_KEY is set only when arguments exist, so a fragment
     * without arguments hands no default args to the factory.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = MutableCreationExtras().apply {
        set(SAVED_STATE_REGISTRY_OWNER_KEY, this@BaseFragment)
        set(VIEW_MODEL_STORE_OWNER_KEY, this@BaseFragment)
        arguments?.let { set(DEFAULT_ARGS_KEY, it) }
    }

    fun pushFragment(fragment: Fragment) {
        (activity as? ContainerActivity)?.run { navigator.push(fragment) }
    }

    fun openPaywall(purchaseFragmentBundle: PurchaseFragmentBundle) {
        (activity as? ContainerActivity)?.run { openPurchase(purchaseFragmentBundle) }
    }

    fun restartNavigation() {
        (activity as? ContainerActivity)?.run {
            // Store the onboarding flag as true
            OnboardingManager.onboardingShown = true

            navigator.rootFragmentProviders = rootFragmentProviders

            val stackHolder = navigator.stacks
            val stacks = stackHolder.stacks

            // Empty stacks are skipped. The entries are copied into a new list first, so clearing
            // the live stacks below does not affect the loop.
            stacks.filter { it.isNotEmpty() }
                .flatMap { it.asIterable() }
                .toMutableList().apply {
                    // Remove local stacks
                    stacks.clear()

                    // Remove fragments from fragment manager
                    for (item in this) {
                        val tag = item.fragmentTag

                        with(navigator.fragmentNavigator) {
                            // Remove fragment associated with stack entry
                            ensureTransaction()
                            findFragmentOrSync(tag)?.apply {
                                fragmentTransaction?.remove(this)
                            }
                        }
                    }
                    // All removals share one transaction, committed once after the loop.
                    navigator.fragmentNavigator.commitTransaction()
                }

            // Clear the remaining stack state
            stackHolder.stacks.clear()
            // Pending entries are dropped too, so nothing queued before the restart runs against
            // the new roots.
            stackHolder.pending.clear()
            navigator.reset()
        }
    }

    /**
     * Final so subclasses react through onVisibilityChanged instead of overriding this.
     */
    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onVisibilityChanged(!hidden)
    }

    final override fun onResume() {
        super.onResume()
        // A fragment resumed while hidden reports nothing until onHiddenChanged(false).
        if (!isHidden) onVisibilityChanged(true)
    }
}
