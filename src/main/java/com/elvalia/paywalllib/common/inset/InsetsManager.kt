/*
 * Turns system-bar insets into margins on two optional Space spacers inside a ConstraintLayout:
 * the bottom spacer gets the bottom bar height as its bottom margin, and the top spacer gets the
 * top height as its top margin. The insets seen last are held in a singleton, so a later screen
 * gets margins at once, before its own insets are dispatched.
 */
package com.elvalia.paywalllib.common.inset

import android.view.View
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object InsetsManager2 {

    /**
     * Shared by every handleInsets call, so it holds whichever root view received insets most
     * recently.
     */
    var lastInsets: WindowInsetsCompat? = null

    fun handleInsets(
        rootView: View,
        bottomView: Space?,
        topView: Space?
    ) {
        // One lambda serves both the cached and the freshly dispatched insets.
        val insetFun: (WindowInsetsCompat) -> Unit = { insets ->
            val wi = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            bottomView?.let {
                // The cast throws unless the spacer's parent is a ConstraintLayout.
                val layoutConstraintParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutConstraintParams.bottomMargin = wi.bottom
                it.layoutParams = layoutConstraintParams
            }

            topView?.let {
                val layoutConstraintParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutConstraintParams.topMargin = wi.top
                it.layoutParams = layoutConstraintParams
            }
        }

        // Cached insets are applied at once, and rootView always gets a listener for later
        // changes.
        lastInsets?.let {
            insetFun(it)
        }
        // The insets are kept in lastInsets before they are applied, and consumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            lastInsets = insets
            insetFun(insets)
            WindowInsetsCompat.CONSUMED
        }
    }
}
