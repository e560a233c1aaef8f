/*
 * Fixes a controller's media type, its optional face detection settings, and the folders skipped
 * by queries without a folder.
 */
package com.elvalia.gallerylib.data.controller

import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType

data class GalleryControllerConfig(
    val galleryMediaType: GalleryMediaType,
    val faceDetectionConfig: FaceDetectionConfig?,
    val excludedFolders: List<String>
)
