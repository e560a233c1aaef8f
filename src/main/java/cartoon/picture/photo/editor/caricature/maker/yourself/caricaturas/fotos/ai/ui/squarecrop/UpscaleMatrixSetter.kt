/*
 * When invoked, replaces the shared reference's matrix with a new one that scales both axes by the
 * given factor.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import android.graphics.Matrix
import kotlin.jvm.internal.Ref

internal class UpscaleMatrixSetter(
    private val upscaleMatrix: Ref.ObjectRef<Matrix?>,
    private val postScaleFactor: Float,
) : () -> Unit {
    override fun invoke() {
        with(upscaleMatrix) {
            // The new matrix is written into the Ref, so any caller holding the same Ref sees it.
            element = Matrix()
            element?.setScale(postScaleFactor, postScaleFactor)
        }
    }
}
