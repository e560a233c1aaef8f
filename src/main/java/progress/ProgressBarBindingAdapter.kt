/*
 * Tints a ProgressBar one colour in both indeterminate and determinate modes. JvmStatic lets
 * binding code call it as a static method.
 */
package progress

import android.content.res.ColorStateList
import android.widget.ProgressBar

object ProgressBarBindingAdapter {
    @JvmStatic
    fun setProgressColor(progressBar: ProgressBar, color: Int) {
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
        progressBar.progressTintList = ColorStateList.valueOf(color)
    }
}
