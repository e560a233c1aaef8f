/*
 * Gradient of colour strings drawn at an angle (default 0); colorId is passed to ColorData.
 */
package app.colorstyle.model

data class GradientColor(
    val colors: List<String>,
    val angle: Int = 0,
    override val colorId: String
) : ColorData(colorId)
