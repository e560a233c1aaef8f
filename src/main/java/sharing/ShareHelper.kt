/*
 * Shares an image file with another app through a FileProvider content uri.
 */
package sharing

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import java.io.File

object ShareHelper {

    /**
     * Sends the image to the share item's app, or through the chooser when the item names none.
     * A target app that is not installed gives APP_NOT_INSTALLED and nothing is started.
     */
    fun share(context: Context, sourceFilePath: String, shareItem: ShareItem): ShareResultWrapper {
        val packageName = shareItem.packageName
        if (packageName != null && !isInstalled(context, packageName)) {
            return ShareResultWrapper(ShareResult.APP_NOT_INSTALLED)
        }

        // The authority is the app's package plus ".provider" and must match a declared
        // FileProvider. A file outside its configured paths throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(sourceFilePath))
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the receiving app read the content uri; without this flag the target cannot
            // open the image.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // With a package set, the intent goes straight to that app. Without one, any app that
            // accepts image sends can answer through the chooser.
            packageName?.let { setPackage(it) }
        }

        if (packageName != null) {
            context.startActivity(intent)
        } else {
            context.startActivity(Intent.createChooser(intent, null))
        }
        return ShareResultWrapper(ShareResult.SHARED)
    }

    private fun isInstalled(context: Context, packageName: String): Boolean =
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed or
            // not visible to this app, which becomes false.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (exception: PackageManager.NameNotFoundException) {
            false
        }
}
