package com.elvalia.adlib.formats.appopen

/**
 * Show state of the splash app-open ad; every state but Idle and Showing lets the splash go on.
 */
sealed class AppOpenShowState {
    object Idle : AppOpenShowState()
    object Showing : AppOpenShowState()
    object Impression : AppOpenShowState()
    object Clicked : AppOpenShowState()
    object Dismissed : AppOpenShowState()
    object Failed : AppOpenShowState()
    object Skipped : AppOpenShowState()
}
