/*
 * View visibility shorthands: INVISIBLE keeps the view's layout space, while GONE frees it. Each
 * alias calls visible or gone.
 */
package viewutils

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() = visible()

fun View.hide() = gone()

fun View.reveal() = visible()

fun View.conceal() = gone()

fun View.showView() = visible()

fun View.hideView() = gone()
