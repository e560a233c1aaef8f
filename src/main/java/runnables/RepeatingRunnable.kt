package runnables

import com.applovin.impl.rk

import face.layout.AutoScrollHelper

/**
 * type 0, 1 and the rest each cast target differently; a mismatch throws.
 */
class RepeatingRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val loader = target as androidx.emoji2.text.g_2.b_2
                loader.c()
            }
            1 -> {
                rk.c(target as rk)
            }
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
