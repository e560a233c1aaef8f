package androidx.appcompat.widget

import android.net.Uri
import com.squareup.picasso.Picasso
import log.ErrorReporterHolder

/**
 * The app's Picasso listener: an image that fails to load goes to the error reporter.
 */
class PicassoFailureReporter : Picasso.Listener {
    override fun onImageLoadFailed(picasso: Picasso, uri: Uri?, exception: Exception) {
        ErrorReporterHolder.listener?.report(exception)
    }
}
