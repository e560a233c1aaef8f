/*
 * Records moveTo, lineTo and quadTo as float arrays alongside the native path. Parcelling writes
 * those arrays, and reading replays them through the same overrides, which rebuild both the native
 * path and the record. transform keeps the record in step. Other Path calls are neither recorded
 * nor parcelled.
 */
package com.elvalia.cartoonlib.ui.eraser.data

import android.graphics.Matrix
import android.graphics.Path
import android.os.Parcel
import android.os.Parcelable

/**
 * A path that remembers how it was drawn (moveTo/lineTo/quadTo), so an eraser stroke can be
 * parcelled and rebuilt.
 */
class SerializablePath() : Path(), Parcelable {

    /**
     * One entry per operation: the operation code, then its points.
     */
    private val ops = ArrayList<FloatArray>()

    /**
     * Each op is [code, points…]; moveTo(10, 20) records [0, 10, 20].
     */
    override fun moveTo(x: Float, y: Float) {
        super.moveTo(x, y)
        ops.add(floatArrayOf(MOVE, x, y))
    }

    override fun lineTo(x: Float, y: Float) {
        super.lineTo(x, y)
        ops.add(floatArrayOf(LINE, x, y))
    }

    /**
     * Records the control point then the end point: four floats after the code.
     */
    override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        super.quadTo(x1, y1, x2, y2)
        ops.add(floatArrayOf(QUAD, x1, y1, x2, y2))
    }

    /**
     * Maps every recorded point through the same matrix, so a parcelled copy matches the
     * transformed path. A scale of 2 turns [1, 5, 5] into [1, 10, 10].
     */
    override fun transform(matrix: Matrix) {
        super.transform(matrix)
        ops.forEach { op ->
            val points = op.copyOfRange(1, op.size)
            matrix.mapPoints(points)
            points.copyInto(op, 1)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The count goes first, then each array with its own length prefix.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ops.size)
        ops.forEach { parcel.writeFloatArray(it) }
    }

    /**
     * Compares only the recorded ops, not the native path, so paths built with the same calls are
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        other is SerializablePath && other.ops.size == ops.size &&
            ops.indices.all { ops[it].contentEquals(other.ops[it]) }

    /**
     * Hash over the ops in order, consistent with equals.
     */
    override fun hashCode(): Int = ops.fold(0) { hash, op -> 31 * hash + op.contentHashCode() }

    companion object CREATOR : Parcelable.Creator<SerializablePath> {
        /**
         * Codes are floats so they share one array with the coordinates; these whole numbers
         * compare exactly.
         */
        private const val MOVE = 0f
        private const val LINE = 1f
        private const val QUAD = 2f

        override fun createFromParcel(parcel: Parcel): SerializablePath {
            val path = SerializablePath()
            // Replaying through the overrides records each op again, so the rebuilt path equals
            // the one written.
            repeat(parcel.readInt()) {
                val op = parcel.createFloatArray()!!
                // Any code other than MOVE or LINE replays as quadTo, which reads op[1] to op[4].
                when (op[0]) {
                    MOVE -> path.moveTo(op[1], op[2])
                    LINE -> path.lineTo(op[1], op[2])
                    else -> path.quadTo(op[1], op[2], op[3], op[4])
                }
            }
            return path
        }

        override fun newArray(size: Int): Array<SerializablePath?> = arrayOfNulls(size)
    }
}
