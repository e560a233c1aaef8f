package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Tracks when the application enters the foreground or background, enabling precise detection
 * of internal and external activity transitions while excluding selected system or Ad-related activities.
 *
 * <p> This Class monitors whenever the app returns to the foreground and determines the previously
 * active activity. It helps manage Ad display logic (e.g., App Open Ads) and handles returning
 * from external apps.</p>
 */
internal class AppForegroundTracker(
    /**
     * A reference to the [Application] instance, used to register lifecycle and activity callbacks.
     */
    application: Application,

    /**
     * Callback invoked when an activity is resumed after the app was in the background.
     */
    private val appRecentlyForegrounded: (activity: Activity) -> Unit
) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Prefixes used to exclude certain activities from lifecycle or tracking logic.
     */
    private val excludedActivityPrefixes = arrayListOf(
        "com.android.billingclient",
        "com.google.android",
        "com.bytedance.sdk.openadsdk",
        "com.applovin."
    )

    /**
     * The current app state (STABLE or RECENTLY_BACKGROUND).
     */
    private var state = ActivityState.STABLE

    /**
     * The name of the last activity that was paused, used to detect returns from external apps.
     */
    private var lastActivityName = ""

    /**
     * Registers for per-activity and whole-process events; nothing unregisters them, so the
     * tracker lives as long as the application.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Tracks when an activity is paused. If it's not excluded, stores the activity name.
     */
    override fun onActivityPaused(activity: Activity) {
        // Classes without a canonical name, such as anonymous or local ones, are ignored.
        val className = activity.javaClass.canonicalName ?: return

        // Excluded activities never overwrite lastActivityName.
        if (excludedActivityPrefixes.any { className.startsWith(it) }) return

        lastActivityName = className
    }

    /**
     * Detects when an activity is resumed and determines whether the user is returning
     * from an external app or a previous internal activity. Also controls App Open Ad display logic.
     */
    override fun onActivityResumed(activity: Activity) {
        val className = activity.javaClass.canonicalName ?: return

        // Resetting to STABLE here means a return from background that lands on one of these
        // screens never calls appRecentlyForegrounded.
        if (excludedActivityPrefixes.any { className.startsWith(it) }) {
            AdStateHolder.canShowAppOpen = false
            state = ActivityState.STABLE
            return
        }

        // The same activity resuming after its own pause, with no other tracked pause in between,
        // counts as a return from outside the app. Clearing the name makes it count once.
        if (lastActivityName == className) {
            lastActivityName = ""
            AdStateHolder.returnedFromExternal = true
        }

        if (state == ActivityState.RECENTLY_BACKGROUND) {
            // User was in background and now resumed -> notify the foreground callback
            state = ActivityState.STABLE
            AdStateHolder.canShowAppOpen = false
            appRecentlyForegrounded(activity)
        } else {
            // Any ordinary resume re-enables App Open; only a foregrounding resume or an excluded
            // screen clears it.
            AdStateHolder.canShowAppOpen = true

        }
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) {
        val className = activity.javaClass.canonicalName ?: return

        if (excludedActivityPrefixes.any { className.startsWith(it) }) return

        // The last-paused activity stopped without resuming, so the pending name is dropped and
        // returnedFromExternal is reset.
        if (lastActivityName == className) {
            lastActivityName = ""
            AdStateHolder.returnedFromExternal = false
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    /**
     * Called when the entire app goes to background.
     * Sets state to RECENTLY_BACKGROUND for App Open Ad logic.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        // The process ON_STOP fires only after every activity has stopped, so the next tracked
        // resume is treated as coming back to the foreground.
        state = ActivityState.RECENTLY_BACKGROUND
    }

}
