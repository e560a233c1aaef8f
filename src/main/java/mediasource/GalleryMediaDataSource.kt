/*
 * Builds one MediaStore query per call from the folder filter and the paging values, then maps
 * each cursor row to an Image or a Video. On Android 11 and later, selection, sort, limit and
 * offset go in a query Bundle; older releases put LIMIT and OFFSET into the sort-order string.
 * Image and video reads share one routine and differ only in the collection uri and the extra
 * duration column.
 */
package mediasource

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import media.GalleryMediaData
import media.GalleryMediaFilter

/**
 * Reads one page (limit, offset) of images or videos from the MediaStore, newest first.
 */
class GalleryMediaDataSource(private val context: Context) {

    fun getImageMedia(limit: Int, offset: Int, filter: GalleryMediaFilter): List<GalleryMediaData> =
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, limit, offset, filter, isVideo = false)

    fun getVideoMedia(limit: Int, offset: Int, filter: GalleryMediaFilter): List<GalleryMediaData> =
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, limit, offset, filter, isVideo = true)

    private fun query(
        contentUri: Uri,
        limit: Int,
        offset: Int,
        filter: GalleryMediaFilter,
        isVideo: Boolean
    ): List<GalleryMediaData> {
        // ORIENTATION is requested for videos too; its index is looked up leniently below.
        val projection = mutableListOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.ORIENTATION
        )
        if (isVideo) projection += MediaStore.Video.VideoColumns.DURATION

        // For excludedFolders ["A", "B"], the selection is "bucket_display_name NOT IN (?,?)" with
        // args ["A", "B"]. An empty list gives no selection, so every bucket is read. Folder
        // matches one bucket name by equality.
        val (selection, selectionArgs) = when (filter) {
            is GalleryMediaFilter.Folder ->
                "${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME} = ?" to arrayOf(filter.bucket)
            is GalleryMediaFilter.ExcludedFolders ->
                if (filter.excludedFolders.isEmpty()) null to null
                else "${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME} NOT IN (${filter.excludedFolders.joinToString(",") { "?" }})" to
                    filter.excludedFolders.toTypedArray()
        }

        // Build.VERSION_CODES.R is API 30, the first release whose query Bundle accepts limit and
        // offset keys.
        val cursor: Cursor? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.MediaColumns.DATE_ADDED))
                putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                // limit and offset count rows: limit 20 with offset 40 returns rows 41 to 60 of
                // the newest-first order.
                putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
                putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }
            context.contentResolver.query(contentUri, projection.toTypedArray(), queryArgs, null)
        } else {
            // Older releases carry paging in the sort clause; limit 20 with offset 40 gives
            // "date_added DESC LIMIT 20 OFFSET 40".
            context.contentResolver.query(
                contentUri,
                projection.toTypedArray(),
                selection,
                selectionArgs,
                "${MediaStore.MediaColumns.DATE_ADDED} DESC LIMIT $limit OFFSET $offset"
            )
        }

        val mediaList = arrayListOf<GalleryMediaData>()
        cursor?.use {
            val idIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val dateIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
            // getColumnIndex returns -1 when the column is absent, so a missing or NULL
            // orientation becomes null.
            val orientationIndex = it.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)
            // Images never read duration; a video cursor without the column gets 0L.
            val durationIndex = if (isVideo) it.getColumnIndex(MediaStore.Video.VideoColumns.DURATION) else -1
            while (it.moveToNext()) {
                val id = it.getLong(idIndex)
                // Each item's uri is the collection uri with the row id appended.
                val uri = ContentUris.withAppendedId(contentUri, id)
                val dateAdded = it.getLong(dateIndex)
                val orientation = if (orientationIndex < 0 || it.isNull(orientationIndex)) null else it.getInt(orientationIndex)
                mediaList += if (isVideo) {
                    GalleryMediaData.Video(id, uri, dateAdded, orientation, if (durationIndex < 0) 0L else it.getLong(durationIndex))
                } else {
                    GalleryMediaData.Image(id, uri, dateAdded, orientation)
                }
            }
        }
        // An empty list results when the cursor is null or has no rows.
        return mediaList
    }
}
