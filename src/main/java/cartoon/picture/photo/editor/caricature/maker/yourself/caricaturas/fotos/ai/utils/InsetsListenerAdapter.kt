/*
 * Window-insets listener that stores each new insets value in InsetsManager.windowInsets, passes
 * it to the given callback, and returns WindowInsetsCompat.CONSUMED as its result.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsListenerAdapter(private val listener: (WindowInsetsCompat) -> Unit) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // The value is cached before the callback runs, so later handleInsets calls can apply it
        // at once.
        InsetsManager.windowInsets = windowInsets
        listener.invoke(windowInsets)
        return WindowInsetsCompat.CONSUMED
    }
}
