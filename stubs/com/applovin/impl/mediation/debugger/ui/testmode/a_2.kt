// Stands for a screen of AppLovin's mediation debugger (test mode), an SDK internal that a merged
// click listener of the app names; the app opens no such screen, so its click changes nothing.
package com.applovin.impl.mediation.debugger.ui.testmode

import android.view.View

class a_2 {
    companion object {
        @JvmStatic
        fun a(screen: a_2, view: View) = Unit
    }
}
