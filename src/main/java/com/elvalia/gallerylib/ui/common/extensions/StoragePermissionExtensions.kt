/*
 * Picks which runtime permission decides gallery access from the SDK level, checking each one
 * through Context.checkSelfPermission.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState

/**
 * Full access when every storage permission of this Android version is granted; partial when only
 * the user-selected photos may be read (Android 14+); denied otherwise.
 */
internal fun hasStoragePermission(context: Context): StoragePermissionState {
    fun granted(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    // Branches are tried in order. On Android 14 a READ_MEDIA_IMAGES grant wins before the
    // user-selected check, so partial access is reported only when full image access is missing.
    // On Android 13 and later, neither grant means denied.
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && granted(Manifest.permission.READ_MEDIA_IMAGES) ->
            StoragePermissionState.FULL_ACCESS
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            granted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) -> StoragePermissionState.PARTIALLY_GRANTED
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> StoragePermissionState.DENIED
        // Android 11 and 12 depend on READ_EXTERNAL_STORAGE, while Android 10 and lower depend on
        // WRITE_EXTERNAL_STORAGE.
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ->
            if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) StoragePermissionState.FULL_ACCESS else StoragePermissionState.DENIED
        else ->
            if (granted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) StoragePermissionState.FULL_ACCESS else StoragePermissionState.DENIED
    }
}
