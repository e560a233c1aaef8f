/*
 * Picks the storage or media permissions the gallery requests on the running Android version and
 * checks their state from a fragment.
 */
package app.gallery.permission

import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment
import com.elvalia.gallerylib.ui.GalleryFragment

/**
 * API 34 and up adds partial photo access, API 33 asks only for images, API 30 to 32 asks for read
 * access, and API 29 or lower asks for write access.
 */
internal fun getStoragePermissions(): Array<String> {
    val version: Int = Build.VERSION.SDK_INT
    return when {
        version >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
            arrayOf(
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
        }
        version >= Build.VERSION_CODES.TIRAMISU -> {
            arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES)
        }
        version > Build.VERSION_CODES.Q -> {
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        else -> {
            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}

internal fun GalleryFragment.hasAnyPermissionDenied(
    vararg permission: String
): Boolean = permission.any { permission ->
    val permissionStatus: Int =
        requireContext().checkSelfPermission(permission)
    // True only when a permission is denied and no rationale should be shown. Android also reports
    // this state before the first request. An empty list gives false.
    permissionStatus == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permission)
}

internal fun Fragment.hasAllPermissions(vararg permission: String): Boolean =
    permission.all { permission ->
        val permissionStatus: Int =
            requireContext().checkSelfPermission(permission)
        // Every permission must be granted, and an empty list gives true. requireContext throws if
        // the fragment is not attached.
        permissionStatus == PackageManager.PERMISSION_GRANTED
    }
