/*
 * Handles an install tap. It logs cross_promo_dialog_install with the app's short name, asks the
 * Play Store app to open the promoted app's page, and then dismisses the dialog. If the store
 * can't be started, an error toast is shown instead.
 */
package com.elvalia.dialogslib.lanvitec.ui.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.analytics.createEventMap
import com.elvalia.dialogslib.R.string as ResourceStrings
import com.applovin.impl.mediation.ads.EventRequestLogger
import net.elvalia.analyticslib.eventbox.EventBox

class LanviTecInstallClickListener(
    val data: DialogslibLanviTecData,
    val fragment: DialogslibLanviTecDialogFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val eventData = emptyMap<String, Any>()
        val payload = createEventMap("cross_promo_dialog_install", "eventName", eventData, "eventData", "payload")
        val dataMap = LinkedHashMap<String, Any>()
        val payloadMap = LinkedHashMap(payload)
        val dataItem = "app" to data.shortAppName
        dataMap[dataItem.first] = dataItem.second
        EventRequestLogger.log("cross_promo_dialog_install", dataMap, payloadMap, EventBox)

        val applicationId = data.applicationId
        // When the fragment has no context, no store page opens, but the dialog is still dismissed
        // below.
        fragment.context?.applicationContext?.let { context ->
            try {
                fragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${applicationId}${
                            context.packageName?.let { packageName ->
                                "&referrer=utm_source%3D${packageName}"
                            }.orEmpty()
                        }")
                    ).setPackage("com.android.vending")
                )
            } catch (exception: Exception) {
                Toast.makeText(
                    context,
                    fragment.getString(ResourceStrings.error),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        // Runs in every case, whether or not the store opened.
        fragment.dismissAllowingStateLoss()
    }
}
