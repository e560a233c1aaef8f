/*
 * Describes one face cell as size-independent ratios plus the face item it shows; the adapter
 * multiplies these ratios by scale to get pixel sizes. Equality and hashing use only the ratios
 * and the face item and leave out the mutable scale and adapterConfig, so rebinding a state does
 * not change how it compares or hashes.
 */
package face.layout

/**
 * Per face view state.
 */
class FaceViewState(
    val ratio: Float,
    val imgStartMarginRatio: Float,
    val imgTopMarginRatio: Float,
    val faceLayoutItem: FaceLayoutItem
) {

    /**
     * Config of the view holder this state was last bound to.
     */
    var adapterConfig: FaceAdapterConfig? = null

    /**
     * Fixed for every state, this works out to about 15 px of start margin at a scale of 200.
     */
    val startMarginRatio = 0.07692308f
    val endMarginRatio = 0f

    /**
     * Stays 1 until a bind sets it to the adapter's itemSize.
     */
    var scale = 1f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceViewState) return false

        // compareTo gives floats a total order, where NaN equals NaN and -0f differs from 0f,
        // which keeps equals consistent with Float.hashCode.
        if (ratio.compareTo(other.ratio) != 0) return false
        if (imgStartMarginRatio.compareTo(other.imgStartMarginRatio) != 0) return false
        if (imgTopMarginRatio.compareTo(other.imgTopMarginRatio) != 0) return false
        if (faceLayoutItem != other.faceLayoutItem) return false
        if (startMarginRatio.compareTo(other.startMarginRatio) != 0) return false
        if (endMarginRatio.compareTo(other.endMarginRatio) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ratio.hashCode()
        result = 31 * result + imgStartMarginRatio.hashCode()
        result = 31 * result + imgTopMarginRatio.hashCode()
        result = 31 * result + faceLayoutItem.hashCode()
        result = 31 * result + startMarginRatio.hashCode()
        result = 31 * result + endMarginRatio.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaceViewState(ratio=$ratio, imgStartMarginRatio=$imgStartMarginRatio, imgTopMarginRatio=$imgTopMarginRatio, faceLayoutItem=$faceLayoutItem, startMarginRatio=$startMarginRatio, endMarginRatio=$endMarginRatio)"
    }
}
