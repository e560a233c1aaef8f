/*
 * Shares an image file with other apps through an ACTION_SEND intent that carries a FileProvider
 * content URI.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import java.io.File

class ImageSharer(val context: Context) {

    fun shareImage(file: File, @StringRes textResId: Int?, packageName: String?) {
        // The authority must match a FileProvider declared as the app package plus ".provider"
        // whose paths cover the file, or this call throws.
        val uri = FileProvider.getUriForFile(
            /* context = */ context,
            /* authority = */ context.packageName + ".provider",
            /* file = */ file
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            // NEW_TASK lets a non-Activity context start the target, and the read grant lets the
            // receiver open the URI.
            this.flags = (
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
            this.type = "image/*"
            packageName?.also { this.setPackage(it) }
            this.putExtra(Intent.EXTRA_STREAM, uri)
            textResId?.also { this.putExtra(Intent.EXTRA_TEXT, context.getText(it)) }
        }

        // A named package opens directly; otherwise the system chooser appears.
        if (packageName != null) {
            context.startActivity(intent)
        } else {
            val chooser = Intent.createChooser(intent, null)
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(chooser)
        }
    }
}
