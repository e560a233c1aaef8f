/*
 * Wraps one FaceDisplayType as a value object, so two configs are equal, hash alike and print
 * alike exactly when their display types match.
 */
package face.layout

import com.elvalia.cartoonlib.ui.process.view.faces.FaceDisplayType

/**
 * Per face adapter config.
 */
class FaceAdapterConfig(val faceDisplayType: FaceDisplayType) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceAdapterConfig) return false

        if (faceDisplayType != other.faceDisplayType) return false

        return true
    }

    override fun hashCode(): Int {
        return faceDisplayType.hashCode()
    }

    override fun toString(): String {
        return "FaceAdapterConfig(faceDisplayType=$faceDisplayType)"
    }

}
