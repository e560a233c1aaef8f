package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import app.databinding2.FeedBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunShowsOnboardingThenPaywall() {
        val container = AppRun.startFromSplash()
        val onboarding = container.getCurrentFragment() as OnboardingFragment
        // The pages scroll on frames of their own; the paywall's spinner loops for ever: from there, frames on the clock
        ShadowChoreographer.setPaused(false)
        repeat(onboarding.pageCount) {
            if (it == onboarding.pageCount - 1) ShadowChoreographer.setPaused(true)
            onboarding.binding.actionButton.performClick()
            AppRun.idle()
        }
        AppRun.idle(5)
        assertTrue("${container.getCurrentFragment()}", container.getCurrentFragment() is PaywallFragment)
    }

    @Test
    fun laterRunShowsFeedAndBackLeaves() {
        val container = AppRun.startToFeed()
        val feed = container.getCurrentFragment() as FeedFragment
        // The feed is built from the home_page.json asset when Remote Config has no home_page
        val items = FeedBinding.bind(feed.requireView()).feedRecyclerView.adapter!!.itemCount
        assertTrue(items > 0)
        container.onBackPressed()
        assertTrue(container.isFinishing)
    }
}
