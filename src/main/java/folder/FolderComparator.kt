/*
 * Compares on dateAdded alone, larger values first; equal dates return zero.
 */
package folder

/**
 * Newest folder first.
 */
class FolderComparator : Comparator<GalleryFolder> {
    override fun compare(o1: GalleryFolder, o2: GalleryFolder): Int = o2.dateAdded.compareTo(o1.dateAdded)
}
