/*
 * Loads gallery folders and paged media lists from the two data sources on the IO dispatcher.
 * Either the image source, the video source or both are queried, depending on the requested media
 * type. Folders from both sources are merged by path. Empty-named or empty-path folders are
 * dropped and the rest are sorted with FolderComparator. Media pages are sorted with
 * GalleryMediaComparator and returned in a GalleryMediaResult that keeps the original request.
 */
package com.elvalia.gallerylib.data.repository.gallery

import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import media.GalleryMediaData
import media.GalleryMediaRequest
import folder.FolderComparator
import folder.GalleryFolder
import folder.GalleryFolderDataSource
import mediasource.GalleryMediaComparator
import mediasource.GalleryMediaDataSource
import mediasource.GalleryMediaQueryResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GalleryRepository(
    val galleryMediaDataSource: GalleryMediaDataSource,
    val galleryFolderDataSource: GalleryFolderDataSource
) {

    /**
     * Suspends while the folder queries run on Dispatchers.IO and returns the filtered, sorted
     * folder list.
     */
    suspend fun getFolders(
        mediaType: GalleryMediaType,
        excludedFolders: List<String>
    ) = withContext(Dispatchers.IO) {
        val folders = when (mediaType) {
            GalleryMediaType.IMAGE -> galleryFolderDataSource.getImageFolders(excludedFolders)
            GalleryMediaType.VIDEO -> galleryFolderDataSource.getVideoFolders(excludedFolders)
            GalleryMediaType.ALL -> {
                // Keying by path lets a folder found by both queries appear once in the result.
                val folderMap = hashMapOf<String, GalleryFolder>()
                val imageFolders = galleryFolderDataSource.getImageFolders(excludedFolders)
                val videoFolders = galleryFolderDataSource.getVideoFolders(excludedFolders)

                imageFolders.forEach {
                    folderMap[it.path] = it
                }
                // For folders holding both kinds, take cover and count from the video side when it has more items
                videoFolders.forEach {
                    if (folderMap.containsKey(it.path)) {
                        val imageFolderTemp = folderMap[it.path]
                        // On equal counts the image entry stays as it was. An update mutates the
                        // GalleryFolder instance that came from getImageFolders.
                        if (imageFolderTemp != null && it.count > imageFolderTemp.count) {
                            folderMap[it.path]?.coverPath = it.coverPath
                            folderMap[it.path]?.count = it.count
                        }
                    } else {
                        folderMap[it.path] = it
                    }
                }
                folderMap.values.toList()
            }
        }

        // This filter also applies to merged folders, so an entry with an empty path or name is
        // dropped whatever its source.
        folders
            .filter { it.path.isNotEmpty() && it.name.isNotEmpty() }
            .sortedWith(FolderComparator())
    }

    suspend fun getMediaList(request: GalleryMediaRequest) =
        withContext(Dispatchers.IO) {
            val limit = request.pageSize
            // Page 0 starts at offset 0. For example, pageSize 30 and page 2 give offset 60 with
            // limit 30.
            val offset = request.pageSize * request.page
            val filter = request.filter

            val mediaList = when (request.mediaType) {
                GalleryMediaType.IMAGE -> {
                    galleryMediaDataSource.getImageMedia(limit, offset, filter)
                }
                GalleryMediaType.VIDEO -> {
                    galleryMediaDataSource.getVideoMedia(limit, offset, filter)
                }
                // Both queries get the same limit and offset, so one page can hold up to twice
                // pageSize items, ordered only after the merge.
                GalleryMediaType.ALL -> {
                    arrayListOf<GalleryMediaData>().apply {
                        addAll(galleryMediaDataSource.getImageMedia(limit, offset, filter))
                        addAll(galleryMediaDataSource.getVideoMedia(limit, offset, filter))
                    }
                }
            }.sortedWith(GalleryMediaComparator())

            // The request passes through unchanged, and the result carries the sorted list.
            val queryResult = GalleryMediaQueryResult(
                request = request,
                mediaList = mediaList
            )

            GalleryMediaResult(
                request = request,
                galleryMediaDataList = queryResult.mediaList
            )
        }
}
