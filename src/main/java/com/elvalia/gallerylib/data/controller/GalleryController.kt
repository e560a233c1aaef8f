/*
 * Loads one page of gallery media on the IO dispatcher through GalleryRepository and wraps each
 * entry as a GalleryMediaItem. The query is limited to a single folder when the request names one,
 * and otherwise skips the configured excluded folders. In image mode with a face detection config,
 * every entry goes through FaceDetectionRepository at the same time, and its detected photo is
 * attached only if it passes the face count and size checks. The face detection chain is lazy, so
 * the Room database and the ML Kit source are only built when the first detection runs.
 */
package com.elvalia.gallerylib.data.controller

import android.content.Context
import androidx.room.Room
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRepository
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRequest
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionResult
import com.elvalia.gallerylib.data.repository.gallery.GalleryRepository
import media.GalleryMediaData
import media.GalleryMediaFilter
import media.GalleryMediaItem
import media.GalleryMediaRequest
import folder.GalleryFolderDataSource
import mediasource.GalleryMediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GalleryController(
    context: Context,
    internal val galleryControllerConfig: GalleryControllerConfig
) {

    /**
     * The lazy chain runs dao, local source, repository, so touching faceDetectionRepository
     * builds everything beneath it.
     */
    private val faceDetectionDao by lazy {
        // Single shared database instance, created on first use
        val database = synchronized(FaceDetectionDatabase) {
            // The instance is checked while the lock on FaceDetectionDatabase is held, so
            // controllers racing on first use share the one database stored back into instance.
            // The application context keeps an activity from being held by it.
            FaceDetectionDatabase.instance ?: Room.databaseBuilder(
                context.applicationContext,
                FaceDetectionDatabase::class.java,
                "gallery_lib_face_detection.db"
            ).build().also { FaceDetectionDatabase.instance = it }
        }
        database.detectedPhotoDao()
    }

    private val faceDetectionLocalDataSource by lazy {
        FaceDetectionLocalDataSource(
            detectedPhotoDao = faceDetectionDao
        )
    }

    private val faceDetectionMLKitDataSource by lazy {
        FaceDetectionMLKitDataSource(context = context)
    }

    private val faceDetectionRepository by lazy {
        FaceDetectionRepository(
            faceDetectionLocalDataSource = faceDetectionLocalDataSource,
            faceDetectionMLKitDataSource = faceDetectionMLKitDataSource
        )
    }

    /**
     * Built eagerly, unlike the face detection parts, because every media query needs it.
     */
    internal val galleryRepository = GalleryRepository(
        galleryMediaDataSource = GalleryMediaDataSource(context),
        galleryFolderDataSource = GalleryFolderDataSource(context)
    )

    suspend fun getMediaItems(request: MediaItemsRequest): List<GalleryMediaItem> {
        return withContext(Dispatchers.IO) {

            galleryRepository.getMediaList(
                request = GalleryMediaRequest(
                    mediaType = galleryControllerConfig.galleryMediaType,
                    page = request.page,
                    pageSize = request.pageSize,
                    filter = if (request.folderId.isNullOrEmpty()) {
                        // A null or empty folderId means all folders except the excluded ones, and
                        // any other value restricts the query to that bucket.
                        GalleryMediaFilter.ExcludedFolders(galleryControllerConfig.excludedFolders)
                    } else {
                        GalleryMediaFilter.Folder(
                            bucket = request.folderId
                        )
                    }
                )
            ).galleryMediaDataList.map { galleryMediaData ->
                if (galleryControllerConfig.galleryMediaType == GalleryMediaType.IMAGE && galleryControllerConfig.faceDetectionConfig != null) {
                    // Each async starts in the withContext scope, so detections run concurrently.
                    // awaitAll returns results in page order, and a thrown exception cancels the
                    // rest.
                    async {
                        detectFace(
                            minFacePortion = galleryControllerConfig.faceDetectionConfig?.minFacePortion,
                            galleryMediaData = galleryMediaData
                        )
                    }
                } else {
                    // Wrapped in async only so both branches give a Deferred for awaitAll.
                    async { GalleryMediaItem(galleryMediaData, null) }

                }
            }.awaitAll()
        }
    }

    /**
     * Runs detection for one entry and returns a GalleryMediaItem that carries the detected photo
     * only when it qualifies, or null in its place.
     */
    private suspend fun detectFace(
        minFacePortion: Int?,
        galleryMediaData: GalleryMediaData
    ): GalleryMediaItem {

        // Without a threshold, detection is skipped entirely.
        return if (minFacePortion == null) {
            GalleryMediaItem(
                galleryMediaData,
                null
            )
        } else {

            when (
                val faceDetectionResult =
                    faceDetectionRepository.detect(FaceDetectionRequest(galleryMediaData))
            ) {
                is FaceDetectionResult.Failure -> {
                    // A failed detection is not rethrown; the item just carries no face data.
                    GalleryMediaItem(
                        galleryMediaData,
                        null
                    )
                }
                is FaceDetectionResult.Success -> {
                    // The photo is kept only when 1 ≤ faceCount < minFacePortion and the face is
                    // not small. With minFacePortion 3, counts 1 and 2 are kept while 0 or 3 are
                    // dropped. With minFacePortion 1 or less the range is empty, so nothing is
                    // attached.
                    if (faceDetectionResult.detectedPhoto.faceCount !in 1 until minFacePortion ||
                        faceDetectionResult.detectedPhoto.isFaceSmall
                    ) {
                        GalleryMediaItem(
                            galleryMediaData,
                            null
                        )
                    } else {
                        GalleryMediaItem(
                            galleryMediaData,
                            faceDetectionResult.detectedPhoto
                        )
                    }
                }
            }
        }
    }
}
