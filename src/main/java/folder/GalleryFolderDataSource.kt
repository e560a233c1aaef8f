/*
 * Builds the folder list from a single MediaStore query whose rows come newest first. The first
 * row seen for a bucket creates its GalleryFolder with that row's date, parent directory and
 * content uri. Later rows for the same bucket only raise its count. Image and video folders share
 * the private routine and differ only in the collection uri.
 */
package folder

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Groups the MediaStore images or videos by bucket: newest item is the cover, the count is the
 * number of items; excluded bucket names are left out.
 */
class GalleryFolderDataSource(private val context: Context) {

    fun getImageFolders(excludedFolders: List<String>): List<GalleryFolder> =
        getFolders(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, excludedFolders)

    fun getVideoFolders(excludedFolders: List<String>): List<GalleryFolder> =
        getFolders(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, excludedFolders)

    /**
     * DATA is deprecated but still read here to get the parent directory.
     */
    @Suppress("DEPRECATION")
    private fun getFolders(contentUri: Uri, excludedFolders: List<String>): List<GalleryFolder> {
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_ADDED
        )
        // The map keeps insertion order, and buckets are inserted in the order of their newest
        // item, so the returned list is already newest folder first.
        val folders = linkedMapOf<String, GalleryFolder>()
        // A null cursor leaves the map empty and the result is an empty list; use closes the
        // cursor.
        context.contentResolver.query(
            contentUri, projection, null, null, "${MediaStore.MediaColumns.DATE_ADDED} DESC"
        )?.use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val bucketIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val dateIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
            while (cursor.moveToNext()) {
                // Rows without a bucket name are skipped and not counted.
                val bucket = cursor.getString(bucketIndex) ?: continue
                // Exclusion is an exact, case-sensitive match on the bucket display name.
                if (bucket in excludedFolders) continue
                // getOrPut runs the factory only for a bucket's first row. For example, a bucket
                // with three rows is built from its newest row and ends with count 3.
                val folder = folders.getOrPut(bucket) {
                    GalleryFolder(
                        dateAdded = cursor.getLong(dateIndex),
                        name = bucket,
                        folderName = bucket,
                        path = cursor.getString(dataIndex)?.let { File(it).parent } ?: bucket,
                        coverPath = ContentUris.withAppendedId(contentUri, cursor.getLong(idIndex)).toString()
                    )
                }
                // Every kept row is counted, including the one that created the folder.
                folder.count++
            }
        }
        return folders.values.toList()
    }
}
