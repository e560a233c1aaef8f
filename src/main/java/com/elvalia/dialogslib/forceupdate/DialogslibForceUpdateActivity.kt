/*
 * Shows a blocking update screen whose only button opens the store page through AppRatingHelper,
 * logging a view event from onCreate and a back event on back-press. Back finishes the activity
 * with RESULT_BACK_CODE so the caller can tell that exit apart. logEvent wraps each event name
 * with createEventMap and passes the result to EventRequestLogger together with EventBox.
 */
package com.elvalia.dialogslib.forceupdate

import app.analytics.createEventMap
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.applovin.impl.mediation.ads.EventRequestLogger
import com.elvalia.dialogslib.R
import net.elvalia.analyticslib.eventbox.EventBox
import app.util.runIfNull
import helpers.AppRatingHelper
import java.util.LinkedHashMap

class DialogslibForceUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialogslib_force_update_activity)

        // Android passes null here only on a fresh creation, not when the activity is rebuilt
        // after a configuration change.
        savedInstanceState.runIfNull {
            logEvent("force_update_view")
        }

        findViewById<RelativeLayout>(R.id.btnUpdateNow).setOnClickListener {
            AppRatingHelper.openStorePage(this)
        }
    }

    override fun onBackPressed() {
        logEvent("force_update_back")
        // The caller receives this code in its activity result and can tell a back-press apart
        // from other ways the screen closes.
        setResult(RESULT_BACK_CODE)
        finish()
    }

    fun logEvent(event: String) {
        val eventData = emptyMap<String, Any>()
        val payload = createEventMap(event, "eventName", eventData, "eventData", "payload")
        val mergedData = LinkedHashMap<String, Any>()
        EventRequestLogger.log(event, mergedData, LinkedHashMap(payload), EventBox)
    }

    companion object {
        const val initialValue = 0
        const val RESULT_BACK_CODE = 110012
    }
}
