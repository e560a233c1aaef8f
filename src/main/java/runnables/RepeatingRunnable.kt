package runnables

import face.layout.AutoScrollHelper

/**
 * target is the face rows' AutoScrollHelper; any other target throws.
 */
class RepeatingRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            else -> {
                val helper = target as AutoScrollHelper
                helper.run {
                    // A null recyclerView skips the scroll, but the runnable is still reposted
                    // every 10 ms.
                    recyclerView?.scrollBy(scrollAmount, 0)
                    handler.postDelayed(runnable, 10L)
                }
            }
        }
    }
}
