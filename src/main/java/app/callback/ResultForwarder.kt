package app.callback

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.core.view.i_2
import androidx.core.view.w0_2
import androidx.fragment.app.FragmentResultListener
import com.applovin.impl.hc_2
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialogAction

/**
 * One adapter for several callback interfaces; each override casts target to the type it expects,
 * so a mismatched target throws ClassCastException.
 */
class ResultForwarder(val target: Any?) :
    CommitContentListener,
    hc_2.a_2,
    Continuation<Any?, Any?>,
    FragmentResultListener {

    override fun a(result: Any?) {
        r0_2.X(target as s0_2.a_2, result as s0_2)
    }

    override fun commitContent(
        info: MelriVanAnalyticsHelper,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        val view = target as View

        var opts: Bundle? = opts
        val api = Build.VERSION.SDK_INT
        val supported = api >= 25
        val content = info.content
        // Flag bit 1 asks for the read permission to be requested before the content is used
        if (supported && (flags and 1) != 0) {
            try {
                // If the permission request throws, the content is rejected by returning false.
                content.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }

            // The caller's bundle is copied rather than changed before the content info is added.
            opts = when (opts) {
                null -> Bundle()
                else -> Bundle(opts)
            }
            val inputContentInfo = content.inputContentInfo() as Parcelable
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }

        val clip = ClipData(content.getDescription(), ClipData.Item(content.contentUri()))
        // Source 2: the content comes from the input method
        val image: i_2.b_2 = when {
            api >= 31 -> i_2.a_2(clip, 2)
            else -> i_2.c_2(clip, 2)
        }
        image.a(content.linkUri())
        image.setExtras(opts)

        // Reports success only when w0_2.k returns null.
        return w0_2.k(view, image.build()) == null
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val fragment = target as ProcessingFragment
        @Suppress("DEPRECATION")
        val action = bundle.getParcelable<Parcelable>("ErrorDialogResultHelper") as? ErrorDialogAction

        // A missing or unknown action is ignored.
        when (action) {
            ErrorDialogAction.Cancel -> {
                // Cancelling forces progress to 100 and skips completion before invoking the
                // cancel callback.
                fragment.viewModel.progressController.apply {
                    isFastMode = true
                    shouldSkipCompletion = true
                    currentProcess = 100
                    cancelCallback?.invoke()
                }
            }
            ErrorDialogAction.Retry -> fragment.viewModel.startProcess()
            else -> Unit
        }
    }

    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val source = target as TaskCompletionSource<Any?>

        // A failed task with no exception leaves the source unset; the try calls do nothing on an
        // already completed source.
        if (task.isSuccessful) {
            source.trySetResult(task.result)
        } else if (task.exception != null) {
            source.trySetException(task.exception!!)
        }
        return null
    }
}
