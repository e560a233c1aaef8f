/*
 * The three subclasses differ only in type. The base class writes categoryId then columnCount, and
 * each subclass's CREATOR reads them back in that order into its own type. A config therefore
 * keeps its kind only when it is read through the CREATOR of its class.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import android.os.Parcel
import android.os.Parcelable

/**
 * One keyboard page: its category and how many columns its grid has. The kind of page decides
 * the fragment that shows it.
 */
sealed class PageConfig(
    val categoryId: String,
    val columnCount: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Shared by all three subclasses, so a field added here must also be read in every CREATOR, in
     * the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryId)
        dest.writeInt(columnCount)
    }
}

class ColorPageConfig(categoryId: String, columnCount: Int) : PageConfig(categoryId, columnCount) {
    companion object CREATOR : Parcelable.Creator<ColorPageConfig> {
        /**
         * readString()!! cannot meet a null here, because categoryId is non-null when it is
         * written.
         */
        override fun createFromParcel(parcel: Parcel) = ColorPageConfig(parcel.readString()!!, parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<ColorPageConfig>(size)
    }
}

class StandardPageConfig(categoryId: String, columnCount: Int) : PageConfig(categoryId, columnCount) {
    companion object CREATOR : Parcelable.Creator<StandardPageConfig> {
        override fun createFromParcel(parcel: Parcel) = StandardPageConfig(parcel.readString()!!, parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<StandardPageConfig>(size)
    }
}

class SplitPageConfig(categoryId: String, columnCount: Int) : PageConfig(categoryId, columnCount) {
    companion object CREATOR : Parcelable.Creator<SplitPageConfig> {
        override fun createFromParcel(parcel: Parcel) = SplitPageConfig(parcel.readString()!!, parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<SplitPageConfig>(size)
    }
}
