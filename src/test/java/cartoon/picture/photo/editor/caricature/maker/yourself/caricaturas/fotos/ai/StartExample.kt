/*
 * Launches the splash activity as a user would and prints each screen's visible view tree until
 * the container's first screen. When the splash starts an ad activity instead, the ad is shown,
 * finished and torn down, and the splash's next start is taken as the container intent. Animation
 * frames are paused and the clock is moved on in 15 s steps, so timed splash work runs without
 * endless spinner frames. The printout lists only visible views that have a resource id or text,
 * indented by depth.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingManager
import com.google.android.gms.ads.AdActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The README's start command: the host's part. Launches the launcher activity with the app's own
 * Application and prints what each screen shows, on to the first screen of the container.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start() {
        // Spinners and the feed's before/after animations loop for ever: frames then come only as the clock advances
        ShadowChoreographer.setPaused(true)
        // -Dlater.start=true: onboarding was seen on an earlier start
        if (System.getProperty("later.start") == "true") {
            OnboardingManager.initialize(RuntimeEnvironment.getApplication())
            OnboardingManager.onboardingShown = true
        }
        launch()
    }

    /**
     * Each nextStartedActivity read takes the next start queued on the splash, so the second read
     * comes after the ad closes and the clock moves on again.
     */
    private fun launch(): ContainerActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash)
        idle()
        var next = shadowOf(splash).nextStartedActivity
        if (next.component?.className == AdActivity::class.java.name) {
            val ad = Robolectric.buildActivity(AdActivity::class.java, next).setup()
            show(ad.get())
            ad.get().finish()
            ad.pause().stop().destroy()
            idle()
            next = shadowOf(splash).nextStartedActivity
        }
        // The container is built from the intent the splash started, so any extras the splash put
        // in reach it.
        return Robolectric.buildActivity(ContainerActivity::class.java, next).setup().get().also { show(it) }
    }

    /**
     * Moves the paused clock on 15 s, running every task that falls due, including frames reached
     * on the way.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))

    private fun show(activity: Activity) {
        // Runs tasks already due so the tree is printed after layout and any posted updates.
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${activity.javaClass.simpleName}")
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        // A hidden view returns before recursion, so none of its children are printed either.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for ids that are not resources, such as generated view ids;
        // runCatching turns that into no name.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        // A TextView with id title showing Hello prints as TextView #title "Hello". Views with
        // neither are not printed, but their children are still walked two spaces deeper.
        if (id != null || text != null) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
