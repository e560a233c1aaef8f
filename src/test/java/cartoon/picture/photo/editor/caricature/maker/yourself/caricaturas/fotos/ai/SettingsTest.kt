/*
 * Opens the settings screen from the feed and checks what each row does: it shares the app through
 * a chooser, opens the store page, the privacy and terms pages, and the paywall, and it syncs the
 * subscription, which ends in a toast. One row leads back to the feed. Both tests start from
 * openSettings, which taps the feed's settings button and takes the data binding that is already
 * attached to the settings view. The second test makes Robolectric check activities, so the rating
 * tap must fall back from the store app to the web page.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import app.databinding2.FeedBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding.FragmentSettingsBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * DataBindingUtil.getBinding returns the binding already attached to the fragment's view, so
     * the taps reach the same views the fragment listens on; the !! fails the test if that view
     * was not inflated through data binding.
     */
    private fun openSettings(): Pair<ContainerActivity, FragmentSettingsBinding> {
        val container = AppRun.startToFeed()
        val feed = container.getCurrentFragment() as FeedFragment
        FeedBinding.bind(feed.requireView()).settingsButton.performClick()
        AppRun.idle()
        val settings = container.getCurrentFragment() as SettingsFragment
        return container to DataBindingUtil.getBinding(settings.requireView())!!
    }

    @Test
    fun everyRowDoesItsWork() {
        val (container, binding) = openSettings()
        // The shadow queues every activity the container starts, and nextStartedActivity takes
        // them off one at a time in order, so each tap below is paired with exactly one read; an
        // extra start would shift every later assertion.
        val shadow = shadowOf(container)

        binding.rowMiddle.performClick()
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent is wrapped in the chooser's EXTRA_INTENT, and its text must carry the
        // store page link.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com/store/apps/details?id="))

        binding.profileImage.performClick()
        assertTrue(shadow.nextStartedActivity.dataString!!.startsWith("market://details?id="))

        binding.rowExtra.performClick()
        assertTrue(shadow.nextStartedActivity.dataString!!.contains("privacy"))
        binding.rowFooter.performClick()
        assertTrue(shadow.nextStartedActivity.dataString!!.contains("terms"))

        // The loop runs at most 100 passes, each moving the main clock on 20 ms and sleeping 50 ms
        // so background work can finish: about 2 s of clock and 5 s of wall time. Once any toast
        // exists, the remaining passes return at once.
        binding.rowTop.performClick()
        // Short steps: the loading overlay's spinner animates while the sync runs
        repeat(100) {
            if (ShadowToast.getLatestToast() != null) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(50)
        }
        assertEquals(container.getString(R.string.no_active_subscription), ShadowToast.getTextOfLatestToast())

        binding.settingsContainer.performClick()
        AppRun.idle()
        assertTrue(container.getCurrentFragment() is PaywallFragment)
        // The navigator pops the paywall so the next tap lands on the settings screen again.
        container.navigator.goBack()
        AppRun.idle()

        binding.rowBottom.performClick()
        AppRun.idle()
        assertTrue(container.getCurrentFragment() is FeedFragment)
    }

    @Test
    fun rateFallsBackToTheWebPageWithoutAStoreApp() {
        val (container, binding) = openSettings()
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val browser = ComponentName("browser", "browser.Main")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(
            browser,
            IntentFilter(Intent.ACTION_VIEW).apply {
                // Implicit intents sent through startActivity only match filters that include
                // CATEGORY_DEFAULT, so without it the browser would not resolve either.
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
            }
        )
        binding.profileImage.performClick()
        assertTrue(shadowOf(container).nextStartedActivity.dataString!!.startsWith("https://play.google.com/"))
    }
}
