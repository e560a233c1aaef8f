/*
 * Process-wide mutable ad state that the tracker, analytics and remote config code read and write
 * directly.
 */
package com.elvalia.adlib

import android.content.Context
import android.preference.PreferenceManager
import prostatus.NetworkUtils

internal object AdStateHolder {
    var lastAdShownTime: Long = 0L
    var returnedFromExternal: Boolean = false
    /**
     * PaidAdAnalytics removes an entry when it logs an impression for that ad unit, so each
     * registration labels at most one impression.
     */
    val activityNameByAdUnit: HashMap<String, String> = HashMap<String, String>()

    fun registerAdActivity(adUnitId: String, activityName: String) {
        activityNameByAdUnit[adUnitId] = activityName
    }

    /**
     * Reads the value RemoteConfigHelper stores under the same key, and returns 5 until one has
     * been saved.
     */
    internal fun getInterPeriod(context: Context): Long {
        val interPeriodFlag = "inter_inter"
        val interPeriodDefault = 5L
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getLong(interPeriodFlag, interPeriodDefault)
    }

    fun isPremium(context: Context) = NetworkUtils.isPremium(context)

    var canShowAppOpen: Boolean = true
}
