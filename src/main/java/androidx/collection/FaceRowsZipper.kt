package androidx.collection

import face.layout.FaceLayoutData
import face.layout.FaceViewState
import io.reactivex.functions.Function3

/**
 * Joins the face rows' three sources, in order, into the rows of one FaceLayoutData.
 */
class FaceRowsZipper : Function3<List<FaceViewState>, List<FaceViewState>, List<FaceViewState>, FaceLayoutData> {
    override fun apply(
        firstRow: List<FaceViewState>,
        secondRow: List<FaceViewState>,
        thirdRow: List<FaceViewState>
    ): FaceLayoutData = FaceLayoutData(firstRow, secondRow, thirdRow)
}
