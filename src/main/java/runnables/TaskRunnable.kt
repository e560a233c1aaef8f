package runnables

import com.elvalia.cartoonlib.ui.process.view.faces.FacesLayout

/**
 * target is a FacesLayout whose rows are set; any other target throws ClassCastException.
 */
class TaskRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            else -> {
                val layout = target as FacesLayout
                with(layout) {
                    // The helper drives the first row; the scroll listener moves the other five
                    // with it.
                    binding.firstRowNormal.apply {
                        scrollHelper.recyclerView = this
                        scrollHelper.handler.apply {
                            // Clearing all pending callbacks first keeps a single scroll loop
                            // posted.
                            removeCallbacksAndMessages(null)
                            postDelayed(scrollHelper.runnable, 10L)
                        }
                    }
                    // Fade the layout in over 1000 ms.
                    animate().alpha(1f).setDuration(1000).start()
                }
            }
        }
    }
}
