/*
 * Room database holding only the detected_photos table at schema version 1, with schema export
 * turned off.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [DetectedPhoto::class], version = 1, exportSchema = false)
abstract class FaceDetectionDatabase : RoomDatabase() {

    /**
     * FaceDetectionDatabase_Impl builds one DetectedPhotoDaoImpl on first call and returns it
     * afterwards.
     */
    abstract fun detectedPhotoDao(): DetectedPhotoDao

    companion object {
        /**
         * The one instance GalleryController builds; guarded by this companion.
         */
        var instance: FaceDetectionDatabase? = null
    }
}
