/*
 * Maps a permission state onto three views: the partial-access message, the folder-name row, and
 * the permission-required view, which receives every state.
 */
package com.elvalia.gallerylib.ui

import android.view.View
import android.view.ViewGroup
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView

internal class PermissionStateObserver(
    private val layoutPartialAccessMessage: ViewGroup,
    private val layoutFolderName: ViewGroup,
    private val permissionRequiredView: PermissionRequiredView
) : (GalleryPermissionState) -> Unit {
    override fun invoke(it: GalleryPermissionState) {
        layoutPartialAccessMessage.visibility =
            if (it == GalleryPermissionState.PARTIAL_GRANTED) {
                View.VISIBLE
            } else {
                View.GONE
            }
        layoutFolderName.visibility =
            if (GalleryPermissionStates.isAccessGranted(it)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        permissionRequiredView.setPermissionState(it)
    }
}
