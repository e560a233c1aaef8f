package face.layout

/**
 * One face of the scrolling rows: its photo (normalRes) and its cartoon (cartoonRes), both drawables.
 */
data class FaceLayoutItem(val normalRes: Int, val cartoonRes: Int)
