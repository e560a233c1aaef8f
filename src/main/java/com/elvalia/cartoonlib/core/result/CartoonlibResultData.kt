/*
 * Each subclass writes its fields to the Parcel in a fixed order, and its CREATOR reads them back
 * in that same order. A field added to one side must be added to the other at the same position.
 * Each CREATOR is a companion named CREATOR, so Android finds it as the static field it looks up
 * by class.
 */
package com.elvalia.cartoonlib.core.result

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cartoonlib.core.data.ToonAppData

/**
 * What the cartoon flow hands back to the app, under the key "CartoonLibResultHelper": the user
 * left, wants the paywall (with the state to resume from), or saved the cartoon to savedPath.
 */
sealed class CartoonlibResultData : Parcelable {

    /**
     * Has no fields, so nothing is written and reading builds a fresh instance. As a plain class
     * it has no value equality, so two Cancels are never equal.
     */
    class Cancel : CartoonlibResultData() {
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object CREATOR : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel) = Cancel()
            override fun newArray(size: Int) = arrayOfNulls<Cancel>(size)
        }
    }

    data class Paywall(
        val paywallOrigin: PaywallOrigin,
        val toonAppData: ToonAppData
    ) : CartoonlibResultData() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The origin travels as its enum name and is read back with valueOf, which throws on a
            // name PaywallOrigin no longer has.
            dest.writeString(paywallOrigin.name)
            // ToonAppData writes itself inline after the name, and the CREATOR reads it at exactly
            // that position.
            toonAppData.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<Paywall> {
            override fun createFromParcel(parcel: Parcel) = Paywall(
                PaywallOrigin.valueOf(parcel.readString()!!),
                ToonAppData.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<Paywall>(size)
        }
    }

    data class Save(
        val toonAppData: ToonAppData,
        val savedPath: String
    ) : CartoonlibResultData() {
        /**
         * Order here is data then path, so createFromParcel reads ToonAppData before the string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            toonAppData.writeToParcel(dest, flags)
            dest.writeString(savedPath)
        }

        companion object CREATOR : Parcelable.Creator<Save> {
            override fun createFromParcel(parcel: Parcel) = Save(
                ToonAppData.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Save>(size)
        }
    }

    /**
     * Shared by all three subclasses: no special contents are flagged.
     */
    override fun describeContents(): Int = 0
}
