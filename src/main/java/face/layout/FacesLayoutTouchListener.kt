/*
 * Pauses and restarts the layout's scroll helper around each touch. A press clears every pending
 * callback and message on the helper's handler, and a release clears them again before scheduling
 * the helper's runnable 10 ms later. Returning false lets the RecyclerView still handle the touch
 * itself.
 */
package face.layout

import android.view.MotionEvent
import android.view.View

import com.elvalia.cartoonlib.ui.process.view.faces.FacesLayout

class FacesLayoutTouchListener(val facesLayout: FacesLayout) :
    View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {

        // A null event throws here; other actions, such as moves, fall through without any effect.
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                facesLayout.scrollHelper.handler.removeCallbacksAndMessages(null)
            }

            MotionEvent.ACTION_UP -> {
                facesLayout.scrollHelper.handler.removeCallbacksAndMessages(null)
                facesLayout.scrollHelper.handler.postDelayed(facesLayout.scrollHelper.runnable, 10)
            }
        }

        return false
    }

}
