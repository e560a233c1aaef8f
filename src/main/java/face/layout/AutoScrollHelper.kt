package face.layout

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import runnables.RepeatingRunnable

/**
 * Scrolls recyclerView sideways by scrollAmount pixels every 10 ms once runnable is posted; the
 * other rows follow it through FacesLayout's scroll listener.
 */
class AutoScrollHelper(val scrollAmount: Int) {
    val handler = Handler(Looper.getMainLooper())
    var recyclerView: RecyclerView? = null
    val runnable: Runnable = RepeatingRunnable(this, 2)
}
