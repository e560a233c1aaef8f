package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.os.Looper
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingManager
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import app.databinding2.FeedBinding
import com.google.android.gms.ads.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun startFromSplash(): ContainerActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        var next = shadowOf(splash).nextStartedActivity
        if (next.component?.className == AdActivity::class.java.name) {
            // The app-open ad: closing it lets the splash go on
            val ad = Robolectric.buildActivity(AdActivity::class.java, next).setup()
            ad.get().finish()
            ad.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(ContainerActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(ContainerActivity::class.java, next).setup().get()
    }

    @Test
    fun firstRunShowsOnboardingThenPaywall() {
        val container = startFromSplash()
        val onboarding = container.getCurrentFragment() as OnboardingFragment
        repeat(onboarding.pageCount) {
            onboarding.binding.actionButton.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertTrue(container.getCurrentFragment() is PaywallFragment)
    }

    @Test
    fun laterRunShowsFeedAndBackLeaves() {
        OnboardingManager.initialize(org.robolectric.RuntimeEnvironment.getApplication())
        OnboardingManager.onboardingShown = true
        val container = startFromSplash()
        val feed = container.getCurrentFragment() as FeedFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The feed is built from the home_page.json asset when Remote Config has no home_page
        val items = FeedBinding.bind(feed.requireView()).feedRecyclerView.adapter!!.itemCount
        assertTrue(items > 0)
        container.onBackPressed()
        assertTrue(container.isFinishing)
    }
}
