/*
 * Compares on dateAdded alone, larger values first; equal dates return zero.
 */
package mediasource

import media.GalleryMediaData

/**
 * Newest media first.
 */
class GalleryMediaComparator : Comparator<GalleryMediaData> {
    override fun compare(o1: GalleryMediaData, o2: GalleryMediaData): Int = o2.dateAdded.compareTo(o1.dateAdded)
}
