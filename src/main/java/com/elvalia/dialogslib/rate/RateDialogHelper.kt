/*
 * Decides whether the rate dialog may appear and shows it at most once per saved flag.
 * shouldShowRateDialog rejects devices without a usable SIM, then rejects if the shown flag is
 * set, then draws a random number against showPercentage from a remote config cached in a lazy
 * RateConfigHolder. showRateDialog sets that flag and shows a non-cancellable RateDialogFragment,
 * so callers check first and then show.
 */
package com.elvalia.dialogslib.rate

import android.content.Context
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentManager
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import com.elvalia.dialogslib.rate.model.RateConfig
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import kotlin.random.Random

object RateDialogHelper {

    private const val RATE_DIALOG_HELPER2_SHARED_PREFERENCES = "rateDialogHelper2"
    private const val RATE_SHOWED_KEY = "RATE_SHOWED_KEY"

    /**
     * The holder keeps the fetched config for later calls, so the blocking remote fetch runs only
     * while its rateConfig is null.
     */
    private val rateConfigHolder = lazy { RateConfigHolder() }

    /**
     * This function basically checks 3 things:
     *  1. Have we shown the dialog before?
     *      If showed then return false
     *  2. Drawn from ShowPercent
     *  3. Is there a SIM card or not?
     *      If SIM card not available then return false
     */
    fun shouldShowRateDialog(appContext: Context): Boolean {

        // 3. Is there a SIM card or not
        val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val simState = telephonyManager?.simState
        // simState is null when the telephony service is missing or is not a TelephonyManager, and
        // that also blocks the dialog.
        if (simState == null || simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT) {
            return false
        }

        // 1. Have we shown the dialog before?
        val sharedPreferences = appContext.getSharedPreferences(RATE_DIALOG_HELPER2_SHARED_PREFERENCES, Context.MODE_PRIVATE)
        val isShown = sharedPreferences.getBoolean(RATE_SHOWED_KEY, false)
        if (isShown) {
            return false
        }

        // 2. Drawn from ShowPercent
        val rateConfig = rateConfigHolder.value.rateConfig ?: run {
            val remoteConfig = RemoteConfigHolder.remoteConfig
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            val config = remoteConfig.getConfigBlocking(RateConfig::class.java, "rate_dialog_config") ?: run {
                // If the remote value is missing, the default RateConfig is stored, so the fetch
                // is not tried again.
                RateConfig()
            }
            rateConfigHolder.value.rateConfig = config
            config
        }
        val showPrecent = rateConfig.showPercentage ?: 100
        if (showPrecent <= 0) {
            return false
        }
        // randomValue is in 1..100, so showPercentage 30 passes for draws 1 to 30, about 30% of
        // calls, and 100 or more always passes.
        val randomValue = Random.nextInt(100) + 1
        return randomValue <= showPrecent
    }


    fun showRateDialog(appContext: Context, manager: FragmentManager, onRateNowClicked: () -> Unit) {
        val sharedPreferences = appContext.getSharedPreferences(RATE_DIALOG_HELPER2_SHARED_PREFERENCES, Context.MODE_PRIVATE)
        // The flag is written before show, so even if show swallows a failure the dialog is not
        // offered again.
        sharedPreferences.edit().putBoolean(RATE_SHOWED_KEY, true).apply()

        val rateDialogFragment = RateDialogFragment.create(false).apply {
            this.onRateNowClicked = onRateNowClicked
            onDismissCallback = {

            }
        }
        rateDialogFragment.show(manager, null)
    }
}
