/*
 * Keeps the last window insets seen and turns the system-bar insets into margins on optional top
 * and bottom Space views inside a ConstraintLayout. handleInsets applies any cached insets at
 * once, then registers a listener on the root view that updates the cache and reapplies the
 * margins on each insets change.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import android.view.View
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object InsetsManager {
    var windowInsets: WindowInsetsCompat? = null

    fun handleInsets(
        rootView: View,
        bottomView: Space?,
        topView: Space?,
    ) {
        // Both Spaces must carry ConstraintLayout.LayoutParams, or the cast throws; a null Space
        // is skipped. For example, a 24 px top inset and a 48 px bottom inset give topMargin 24
        // and bottomMargin 48.
        fun applyInsets(windowInsets: WindowInsetsCompat) {
            val navigationBarsInsets =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            bottomView?.let { bottomSpace ->
                val bottomParams =
                    bottomSpace.layoutParams as ConstraintLayout.LayoutParams
                bottomParams.bottomMargin = navigationBarsInsets.bottom
                // Reassigning layoutParams makes the changed margin take effect.
                bottomSpace.layoutParams = bottomParams
            }
            topView?.let { topSpace ->
                val topParams = topSpace.layoutParams as ConstraintLayout.LayoutParams
                topParams.topMargin = navigationBarsInsets.top
                topSpace.layoutParams = topParams
            }
        }

        // Cached insets are applied at once, and rootView always gets a listener for later changes.
        windowInsets?.let { applyInsets(it) }
        // This replaces any insets listener set earlier on rootView.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, InsetsListenerAdapter(::applyInsets))
    }
}
