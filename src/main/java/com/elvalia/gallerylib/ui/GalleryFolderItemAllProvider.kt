package com.elvalia.gallerylib.ui

import android.content.Context

/**
 * Gives the view model the context it reads the "all media" folder name from.
 */
class GalleryFolderItemAllProvider(val context: Context)
