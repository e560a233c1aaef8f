package viewutils

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.reveal() = show()

fun View.conceal() = hide()

fun View.visible() = show()

fun View.gone() = hide()

fun View.showView() = show()

fun View.hideView() = hide()
