/*
 * Wraps one delegate behind two callback interfaces. accept casts the delegate to a one-argument
 * function and passes the value through, and both kind values take that same path. apply casts the
 * delegate to x_2 and walks a Cursor with it.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import android.database.Cursor
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import f6.x_2
import lf.g_2

class DualCallbackAdapter(private val delegate: Any, private val kind: Int) : g_2<Any>, x_2.a_2<Any, Any?> {
    override fun accept(t: Any) = when (kind) {
        0 -> (delegate as (Any) -> Unit).invoke(t)
        else -> (delegate as (Any) -> Unit).invoke(t)
    }

    // Reports every counted row of the cursor as dropped because it is too old
    override fun apply(t: Any): Any? {
        (delegate as x_2).run {
            val cursor = t as Cursor
            with(cursor) {
                // The loop ends when moveToNext returns false, so an empty cursor makes no calls;
                // each row supplies column 0 as an int and column 1 as a string.
                while (moveToNext()) {
                    val event = getInt(0)
                    val transportName = getString(1)
                    d(event, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName)
                }
            }
        }
        // Always returns null, whatever the cursor held.
        return null
    }
}
