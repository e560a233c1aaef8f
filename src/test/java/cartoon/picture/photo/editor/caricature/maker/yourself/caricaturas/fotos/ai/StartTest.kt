/*
 * Covers three start-up cases: a first run goes through onboarding to the paywall, a later run
 * lands on the feed where back finishes the activity, and a container recreated from saved state
 * keeps its screen stack. AppRun supplies the started container and idles the app between steps.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.os.Bundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import app.databinding2.FeedBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunShowsOnboardingThenPaywall() {
        val container = AppRun.startFromSplash()
        val onboarding = container.getCurrentFragment() as OnboardingFragment
        // The pages scroll on animation frames that loop for ever here: the user has swiped to the last page
        onboarding.currentPage = onboarding.pageCount - 1
        onboarding.binding.actionButton.performClick()
        AppRun.idle(5)
        // The message names the fragment actually shown when the check fails.
        assertTrue("${container.getCurrentFragment()}", container.getCurrentFragment() is PaywallFragment)
    }

    @Test
    fun laterRunShowsFeedAndBackLeaves() {
        val container = AppRun.startToFeed()
        val feed = container.getCurrentFragment() as FeedFragment
        // The feed is built from the home_page.json asset when Remote Config has no home_page
        val items = FeedBinding.bind(feed.requireView()).feedRecyclerView.adapter!!.itemCount
        assertTrue(items > 0)
        // Back on the feed, the first screen, finishes the activity rather than popping a screen.
        container.onBackPressed()
        assertTrue(container.isFinishing)
    }

    @Test
    fun recreatedContainerKeepsItsScreens() {
        val container = AppRun.startToFeed()
        FeedBinding.bind(container.getCurrentFragment()!!.requireView()).proHolder.layoutBecomePro.performClick()
        AppRun.idle()
        // The system recreates the activity (a configuration change) from its saved state
        val state = Bundle()
        // The state bundle is filled before the old activity is destroyed; setup(state) then
        // restores the fragments from it, not from a fresh start.
        AppRun.container.saveInstanceState(state).pause().stop().destroy()
        val recreated = Robolectric.buildActivity(ContainerActivity::class.java, container.intent).setup(state).get()
        AppRun.idle()
        // The paywall opened before recreation must come back on top, and back must then reach the
        // feed, so the back stack was restored as well.
        assertTrue("${recreated.getCurrentFragment()}", recreated.getCurrentFragment() is PaywallFragment)
        recreated.onBackPressed()
        AppRun.idle()
        assertTrue("${recreated.getCurrentFragment()}", recreated.getCurrentFragment() is FeedFragment)
    }
}
