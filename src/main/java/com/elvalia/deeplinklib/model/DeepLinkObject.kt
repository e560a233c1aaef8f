/*
 * Carries a deep link's type and its string parameters between Android components as a Parcelable.
 * writeToParcel writes the enum constant name, the entry count, then each key followed by its
 * value, and createFromParcel reads them back in exactly that order, so the two must change
 * together. Equality and hashing use both the type and the map contents.
 */
package com.elvalia.deeplinklib.model

import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap

class DeepLinkObject(val deepLinkType: DeepLinkType, val deepLinkMap: HashMap<String, String>) : Parcelable {

    fun getValue(key: String): String? {
        return deepLinkMap[key]
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(deepLinkType.name)
        out.writeInt(deepLinkMap.size)

        for ((key, value) in deepLinkMap) {
            out.writeString(key)
            out.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkObject> {

        override fun createFromParcel(parcel: Parcel): DeepLinkObject {

            // Parsing uses the constant name written above, not deepLinkTypeName, so an unknown
            // name throws IllegalArgumentException.
            val deepLinkType = DeepLinkType.valueOf(parcel.readString()!!)
            val deepLinkMapSize = parcel.readInt()
            val deepLinkMap = HashMap<String, String>(deepLinkMapSize)

            for (index in 0 until deepLinkMapSize) {
                // Kotlin evaluates the index before the assigned value, so the key is read before
                // its value, matching the write order.
                deepLinkMap[parcel.readString()!!] = parcel.readString()!!
            }

            return DeepLinkObject(deepLinkType, deepLinkMap)
        }

        override fun newArray(size: Int): Array<DeepLinkObject?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLinkObject) return false

        if (deepLinkType != other.deepLinkType) return false
        if (deepLinkMap != other.deepLinkMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deepLinkType.hashCode()
        result = 31 * result + deepLinkMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeepLinkObject(deepLinkType=$deepLinkType, deepLinkMap=$deepLinkMap)"
    }


}
