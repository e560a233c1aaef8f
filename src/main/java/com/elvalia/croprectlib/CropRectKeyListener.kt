/*
 * Turns a back key press on the watched view into a call to the fragment's back callback, and
 * consumes that press.
 */
package com.elvalia.croprectlib

import android.view.KeyEvent
import android.view.View

class CropRectKeyListener(
    private val fragment: ImageCropRectFragment
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        val keyBackPressed = keyCode == KeyEvent.KEYCODE_BACK
        if (keyBackPressed) {
            // Only the key-down fires the callback. The key-up and all other keys return false.
            // The press is consumed even when the callback is null.
            if (event.action == KeyEvent.ACTION_DOWN) {
                fragment.onImageCropRectBackPressed?.invoke()
                return true
            }
        }
        return false
    }
}
