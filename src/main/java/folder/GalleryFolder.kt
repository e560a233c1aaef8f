package folder

/**
 * A media bucket: name is shown in the folder list, folderName is the bucket the media query filters on.
 */
data class GalleryFolder(
    val dateAdded: Long,
    val name: String,
    val folderName: String,
    val path: String,
    var coverPath: String? = null,
    var count: Int = 0
)
