package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.content.pm.Signature
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingManager
import com.google.android.gms.ads.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The app's start as the launcher runs it, for the tests: splash, the app-open ad closed, then the container. */
object AppRun {

    fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Work on other threads: idles the main looper until [condition] holds, at most [tries] times. */
    fun waitFor(tries: Int, message: String = "", condition: () -> Boolean) {
        repeat(tries) {
            if (condition()) return
            idle()
            Thread.sleep(50)
        }
        assertTrue(message, condition())
    }

    /** The last start's container, to recreate it. */
    lateinit var container: ActivityController<ContainerActivity>
        private set

    /** Whether the last start showed the app-open ad. */
    var appOpenShown = false
        private set

    fun startFromSplash(): ContainerActivity {
        // Spinners and the feed's before/after animations loop for ever: frames then come only as the clock advances
        ShadowChoreographer.setPaused(true)
        // Installed apps are signed; the image clients read the signature (SecurityLib)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature(byteArrayOf(1)))
        // The file provider keeps the roots of an earlier test's data directory
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(15)
        var next = shadowOf(splash).nextStartedActivity
        appOpenShown = next.component?.className == AdActivity::class.java.name
        if (appOpenShown) {
            // The app-open ad: closing it lets the splash go on
            val ad = Robolectric.buildActivity(AdActivity::class.java, next).setup()
            ad.get().finish()
            ad.pause().stop().destroy()
            idle(15)
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(ContainerActivity::class.java.name, next.component?.className)
        container = Robolectric.buildActivity(ContainerActivity::class.java, next).setup()
        return container.get()
    }

    /** The feed's row at [position], scrolled to and laid out. */
    fun feedRow(container: ContainerActivity, position: Int): View {
        val feed = container.findViewById<RecyclerView>(R.id.recyclerViewFeed)
        feed.scrollToPosition(position)
        waitFor(20, "feed row $position") { feed.findViewHolderForAdapterPosition(position) != null }
        return feed.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A later start: onboarding was seen, the container opens on the feed. */
    fun startToFeed(): ContainerActivity {
        OnboardingManager.initialize(RuntimeEnvironment.getApplication())
        OnboardingManager.onboardingShown = true
        return startFromSplash().also { idle(2) }
    }
}
