/*
 * Runs the launch screen: it plays a Lottie animation, starts an app-open ad load, and then either
 * shows that ad or goes straight on to ContainerActivity. Three coroutines in lifecycleScope share
 * a MutableStateFlow of AdState. One copies the ad manager's load results into it. One waits on it
 * with up to two SPLASH_AD_DELAY timeouts. One watches the ad's show state to move on once the ad
 * ends. Every exit ends in navigateToContainerActivity; the delayed variant first holds the screen
 * for a minimum time and for a known acquisition type.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingManager
import com.airbnb.lottie.LottieCompositionFactory
import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.adlib.AdManagerHolder
import com.elvalia.adlib.formats.appopen.AppOpenLoadState
import com.elvalia.adlib.formats.appopen.AppOpenShowState
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMainBinding
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    /**
     * Null until the layout is set in onCreate and again after onDestroy, so the lifecycle
     * callbacks reach it only through safe calls.
     */
    private var binding: ActivityMainBinding? = null

    /**
     * Read by navigateToContainerActivityWithDelayIfNeed; reset when the waiting coroutine starts,
     * so the minimum duration counts from then.
     */
    private var startTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated from a saved state: skip the splash flow
        if (savedInstanceState != null) {
            // This path never sets the layout or loads an ad, so binding stays null and onPause
            // and onResume do nothing.
            navigateToContainerActivity()
            return
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding!!.animationView.setAnimation(R.raw.splash_screen_animation)


        // Every ad step below reads AdManagerHolder.adManager, so a null one stops onCreate here
        // with this exception.
        val adManager = AdManagerHolder.adManager
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")

        adManager.loadAd()

        // Starts at IDLE and is changed only by the collector below, to LOADED or FAILED_TO_LOAD;
        // the waiting coroutine reads it both by suspending and by its current value.
        val adStateFlow = MutableStateFlow(AdState.IDLE)

        lifecycleScope.launch {
            val adManager = AdManagerHolder.adManager
                ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
            // Runs for the life of lifecycleScope, so a late load result still updates
            // adStateFlow; load states other than the four named leave it unchanged.
            adManager.loadState.collectLatest {
                when (it) {
                    is AppOpenLoadState.Loaded -> {
                        adStateFlow.emit(AdState.LOADED)
                    }

                    AppOpenLoadState.Error,
                    AppOpenLoadState.Failed,
                    AppOpenLoadState.Cancelled -> {
                        adStateFlow.emit(AdState.FAILED_TO_LOAD)
                    }

                    else -> {}
                }
            }
        }


        lifecycleScope.launch {
            startTime = System.currentTimeMillis()
            // Only LOADED ends this wait early: an early FAILED_TO_LOAD still waits out the full
            // SPLASH_AD_DELAY and is then caught by the value check below.
            val adStateInFirstTimeout = withTimeoutOrNull(SPLASH_AD_DELAY) {
                adStateFlow.filter {
                    it == AdState.LOADED
                }.first()
            }
            when {
                adStateInFirstTimeout == AdState.LOADED -> {
                    // The block reruns on every return to RESUMED, for example after the ad's own
                    // screen closes, so cancelling the outer launch makes the ad request happen
                    // only once.
                    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        showAppOpenIfOK()
                        if (this@launch.isActive) {
                            this@launch.cancel()
                        }
                    }
                }

                // A load result arrived but was not caught as LOADED in time, so the app moves on
                // without showing an ad.
                adStateFlow.value != AdState.IDLE -> {
                    navigateToContainerActivityWithDelayIfNeed()
                }

                else -> {
                    // Still IDLE after the first timeout: waits once more for any result, so the
                    // longest wait for the ad is 10000 ms.
                    val adStateInSecondTimeout = withTimeoutOrNull(SPLASH_AD_DELAY) {
                        adStateFlow.filter {
                            it != AdState.IDLE
                        }.first()
                    }

                    if (adStateInSecondTimeout == AdState.LOADED) {
                        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            showAppOpenIfOK()
                            if (this@launch.isActive) {
                                this@launch.cancel()
                            }
                        }
                    } else {
                        navigateToContainerActivityWithDelayIfNeed()
                    }
                }
            }
        }

        // Collects only while RESUMED; cancelling the outer launch after a terminal show state
        // stops collection, while the navigation runs in its own launch and is not cancelled with
        // it.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val adManager = AdManagerHolder.adManager
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                adManager.appOpenShowState.collectLatest {
                    when (it) {
                        AppOpenShowState.Dismissed,
                        AppOpenShowState.Failed,
                        AppOpenShowState.Clicked,
                        AppOpenShowState.Impression,
                        AppOpenShowState.Skipped,
                        -> {
                            navigateToContainerActivityWithDelayIfNeed()
                            if (this@launch.isActive) {
                                this@launch.cancel()
                            }
                        }

                        // Idle and Showing are not final, so collection continues.
                        AppOpenShowState.Idle -> {

                        }

                        AppOpenShowState.Showing -> {}
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        binding = null
        // runCatching discards any exception from clearing the Lottie cache, so super.onDestroy
        // still runs.
        runCatching {
            LottieCompositionFactory.clearCache(this)
        }
        super.onDestroy()
    }

    override fun onPause() {
        binding?.animationView?.pauseAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.animationView?.resumeAnimation()
    }

    private suspend fun showAppOpenIfOK() {


        // When onboarding can be shown, the ad is skipped and navigation starts at once, without
        // the minimum-duration wait.
        if (OnboardingManager.canSeeOnboarding()) {
            navigateToContainerActivity()
        } else {
            val adManager = AdManagerHolder.adManager
                ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
            // The ad's outcome is handled by the show-state collector in onCreate.
            adManager.showSplashAd(this)
        }

    }

    private fun navigateToContainerActivityWithDelayIfNeed() {
        // Example: a failure handled 7000 ms after startTime gives an acquisition wait of 5000 -
        // 2000 = 3000 ms; at 10000 ms or more the limit is zero or negative, so withTimeoutOrNull
        // returns null at once.
        val duration = System.currentTimeMillis() - startTime
        if (duration >= ADVERTISEMENT_MIN_DURATION) {
            //if time passed advertisement min duration check acquisition
            // if time do not passed and acquisition type unknown continue with advertiesment min duration
            lifecycleScope.launch{
                withTimeoutOrNull(ACQUISITION_MAX_DURATION - (duration - ADVERTISEMENT_MIN_DURATION)) {
                    // The result is ignored; only the wait matters, ended by the first non-UNKNOWN
                    // type or by the timeout.
                    Acquisition.dataSource.flow().first { it.type != AcquisitionType.UNKNOWN }

                }
                navigateToContainerActivity()
            }
        } else {
            lifecycleScope.launch {
                // Example: at 2000 ms this sleeps 3000 ms to reach ADVERTISEMENT_MIN_DURATION,
                // then waits up to another 5000 ms for the acquisition type.
                delay(ADVERTISEMENT_MIN_DURATION - duration)
                withTimeoutOrNull(ADVERTISEMENT_MIN_DURATION) {
                    Acquisition.dataSource.flow().first { it.type != AcquisitionType.UNKNOWN }

                }
                navigateToContainerActivity()
            }

        }

    }


    private fun navigateToContainerActivity() {
        lifecycleScope.launch {
            // The next activity starts only while this one is resumed; cancelling afterwards stops
            // the block from running again on a later resume.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val i = Intent()
                // Copies extras, action, data and type so whatever launched the app reaches
                // ContainerActivity as well.
                if (intent != null) {
                    i.putExtras(intent)
                    i.action = intent.action
                    i.setDataAndType(intent.data, intent.type)
                }
                i.setClass(this@SplashActivity, ContainerActivity::class.java)
                startActivity(i)
                finish()
                if (this@launch.isActive) {
                    this@launch.cancel()
                }
            }

        }
    }

    /**
     * IDLE means no load result has arrived yet.
     */
    enum class AdState {
        IDLE,
        LOADED,
        FAILED_TO_LOAD
    }


    /**
     * Left empty, so the back key does not close the splash screen.
     */
    override fun onBackPressed() {
        // no-op
    }

    companion object {
        /**
         * All three limits are in milliseconds.
         */
        private const val SPLASH_AD_DELAY = 5000L
        private const val ADVERTISEMENT_MIN_DURATION = 5000L
        private const val ACQUISITION_MAX_DURATION = 5000L
    }
}
