/*
 * Carries the eraser's drawing list, redo list and optional matrix through a Parcel.
 * createFromParcel reads the counts, items and matrix in the exact order writeToParcel writes
 * them, so the two methods must change together. Equality and hashing compare all three fields by
 * value.
 */
package com.elvalia.cartoonlib.ui.eraser

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cartoonlib.ui.eraser.data.DrawingData
import com.elvalia.cartoonlib.ui.eraser.data.EraserMatrixData

class EraserData(
    val currentDrawingDataList: List<DrawingData>,
    val currentRedoDrawingDataList: List<DrawingData>,
    var eraserMatrixData: EraserMatrixData?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells createFromParcel how many inline DrawingData entries to read.
        parcel.writeInt(currentDrawingDataList.size)
        currentDrawingDataList.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(currentRedoDrawingDataList.size)
        currentRedoDrawingDataList.forEach {
            it.writeToParcel(parcel, flags)
        }

        // A null matrix is written as null and read back as null.
        parcel.writeParcelable(eraserMatrixData, flags)
    }

    /**
     * A null matrix adds 0, which matches equals treating two null matrices as equal.
     */
    override fun hashCode(): Int {
        var result = currentDrawingDataList.hashCode()
        result = 31 * result + currentRedoDrawingDataList.hashCode()
        result = 31 * result + (eraserMatrixData?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EraserData) return false

        if (currentDrawingDataList != other.currentDrawingDataList) return false
        if (currentRedoDrawingDataList != other.currentRedoDrawingDataList) return false
        if (eraserMatrixData != other.eraserMatrixData) return false

        return true
    }

    override fun toString(): String {
        return "EraserData(currentDrawingDataList=$currentDrawingDataList, currentRedoDrawingDataList=$currentRedoDrawingDataList, eraserMatrixData=$eraserMatrixData)"
    }

    companion object CREATOR : Parcelable.Creator<EraserData> {

        /**
         * A shared instance with no history, no redo entries and no matrix.
         */
        val EMPTY = EraserData(
            currentDrawingDataList = emptyList(),
            currentRedoDrawingDataList = emptyList(),
            eraserMatrixData = null
        )

        override fun createFromParcel(parcel: Parcel): EraserData {
            // Example: a history of 2 and a redo list of 0 are parcelled as 2, two items, 0, then
            // the matrix. Reading out of that order misaligns every later field.
            val sizeOfCurrentDrawingDataList = parcel.readInt()
            val currentDrawingDataList =
                mutableListOf<DrawingData>().apply {
                    for (i in 0 until sizeOfCurrentDrawingDataList) {
                        add(DrawingData.CREATOR.createFromParcel(parcel))
                    }
                }

            val sizeOfCurrentRedoDrawingDataList = parcel.readInt()
            val currentRedoDrawingDataList =
                mutableListOf<DrawingData>().apply {
                    for (i in 0 until sizeOfCurrentRedoDrawingDataList) {
                        add(DrawingData.CREATOR.createFromParcel(parcel))
                    }
                }

            // The class loader lets the matrix class named in the parcel be resolved.
            val eraserMatrixData =
                parcel.readParcelable<EraserMatrixData?>(EraserData::class.java.classLoader)

            return EraserData(
                currentDrawingDataList = currentDrawingDataList,
                currentRedoDrawingDataList = currentRedoDrawingDataList,
                eraserMatrixData = eraserMatrixData
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<EraserData?> {
            return arrayOfNulls(size)
        }
    }
}
