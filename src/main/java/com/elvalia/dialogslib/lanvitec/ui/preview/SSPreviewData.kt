/*
 * Carries the screenshot list and the starting index to the preview dialog inside a Bundle by
 * writing them into a Parcel by hand. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order; otherwise each read lands on the wrong bytes.
 */
package com.elvalia.dialogslib.lanvitec.ui.preview

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.dialogslib.lanvitec.ui.main.SSData
import java.util.ArrayList

/**
 * Data to provide cross promo preview
 *
 * @param ssDataList List of data which will be shown on screenshot gallery
 * @param initialSelectedItemIndex Initial selected screenshot to show in gallery
 */
data class SSPreviewData(
    val ssDataList: List<SSData>,
    val initialSelectedItemIndex: Int
) : Parcelable {

    /**
     * The no-argument form gives an empty list and an index of 0.
     */
    constructor() : this(
        ssDataList = ArrayList(),
        initialSelectedItemIndex = 0
    )

    override fun writeToParcel(
        out: Parcel,
        flag: Int
    ) {
        // Writes the count first, then each SSData record, then the index. For example, two items
        // write 2, then two records, then the index.
        out.writeInt(ssDataList.size)
        ssDataList.forEach { it.writeToParcel(out, flag) }
        out.writeInt(initialSelectedItemIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SSPreviewData> =
            object : Parcelable.Creator<SSPreviewData> {

                override fun createFromParcel(parcel: Parcel): SSPreviewData {
                    val ssDataListSize = parcel.readInt()
                    // Capacity is preset to the count that was read. Each SSData is read from the
                    // same parcel in turn, so the index int is read last.
                    val ssDataList = ArrayList<SSData>(ssDataListSize)
                    (0 until ssDataListSize).forEach { _ ->
                        ssDataList.add(SSData.CREATOR.createFromParcel(parcel))
                    }
                    return SSPreviewData(
                        ssDataList = ssDataList,
                        initialSelectedItemIndex = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SSPreviewData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
