package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached face detection of one gallery photo: how many faces, and whether they were too small.
 */
@Entity(tableName = "detected_photos")
class DetectedPhoto(
    @JvmField @ColumnInfo(name = "face_count") val faceCount: Int,
    @JvmField @ColumnInfo(name = "image_id") val imageId: Long,
    @JvmField @PrimaryKey @ColumnInfo(name = "photo_path") val photoPath: String,
    @JvmField @ColumnInfo(name = "is_face_small") val isFaceSmall: Boolean
)
