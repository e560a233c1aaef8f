package shape

import com.google.android.material.imageview.ShapeableImageView

object CornerRadiusBindingAdapter {
    /**
     * Rounds every corner of the image by the radius in pixels.
     */
    @JvmStatic
    fun setCornerRadius(imageView: ShapeableImageView, radius: Float) {
        imageView.shapeAppearanceModel =
            imageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(radius).build()
    }
}
