package media

/**
 * Which buckets a media page is read from: every bucket but the excluded ones, or one bucket.
 */
sealed class GalleryMediaFilter {
    data class ExcludedFolders(val excludedFolders: List<String>) : GalleryMediaFilter()

    data class Folder(val bucket: String) : GalleryMediaFilter()
}
