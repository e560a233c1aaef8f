/*
 * A single Runnable type carries six different deferred calls. The integer kind picks the branch
 * in run, and target and payload are cast to the types that branch expects before being passed on.
 * Nothing is returned or stored, so every effect comes from the called code or, for kind 1, from
 * the delayed handler post.
 */
package app.dispatch

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.profileinstaller.h_2

import com.applovin.impl.sdk.i_2
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.google.firebase.remoteconfig.ConfigUpdate

import java.util.Random

import kotlinx.coroutines.channels.ProducerScope

// Runs the deferred action selected by kind, using target and payload as its arguments.
class DispatchTask(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        // Kinds 0 to 4 each have their own branch; every other value, negative ones included,
        // falls into the ConfigUpdate branch. A null or mismatched target or payload throws at its
        // cast.
        when (kind) {
            0 -> {
                FragmentStrictMode.a(target as FragmentStrictMode.Policy, payload as Violation)
            }

            1 -> {
                (target as ProfileInstallerInitializer).javaClass
                val context = payload as Context
                // On API 28 and above the handler comes from Handler28Impl.createAsync, and older
                // releases get a plain Handler; both run on the main looper.
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is 1000, so extraDelay is 0 to 999 and the post waits between
                // 5000 and 5999 ms.
                val extraDelay: Int = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(h_2(context, 0), (extraDelay + 5000).toLong())
            }

            2 -> {
                com.applovin.impl.adview.a_2.e(target as com.applovin.impl.adview.a_2, payload as MotionEvent)
            }

            3 -> {
                i_2.d(target as i_2, payload as String)
            }

            4 -> {
                AppEventQueue.c(target as AccessTokenAppIdPair, payload as AppEvent)
            }

            else -> {
                val configUpdate = payload as ConfigUpdate
                kotlinx.coroutines.channels.i_2.c(target as ProducerScope<*>, configUpdate)
            }
        }
    }
}
