/*
 * Describes how a gallery screen ended, as one picked Uri, several picked items or a cancellation,
 * and lets each outcome travel through a Parcel. Every concrete class pairs writeToParcel with a
 * CREATOR that reads the same fields in the same order, so a change to one side must be mirrored
 * in the other. All three single-selection kinds share the Uri-then-optional-orientation layout,
 * and NativeGallery extends it with the selecting app.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.MediaUriData

sealed class GalleryFragmentResult : Parcelable {
    sealed class Selected : GalleryFragmentResult() {

        /**
         * This common parent exposes the picked Uri, and each subclass overrides it with its own
         * constructor property, so that property is the one written and compared.
         */
        sealed class SingleSelection(open val selectedUri: Uri) : Selected() {

            data class CustomGallery(override val selectedUri: Uri, val orientation: Int?) : SingleSelection(selectedUri) {

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * The layout is the Uri, then a flag int, then the orientation only when it is
                 * present; for orientation 90 the ints are 1 and 90, and for null just 0.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeParcelable(selectedUri, flags)
                    // A presence flag precedes the orientation value
                    if (orientation == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(orientation)
                    }
                }

                companion object CREATOR : Parcelable.Creator<CustomGallery> {
                    override fun createFromParcel(parcel: Parcel): CustomGallery {
                        // Fields are read in write order. Any nonzero flag makes the next int the
                        // orientation, a 0 yields null, and a missing Uri makes the !! throw.
                        return CustomGallery(
                            parcel.readParcelable<Uri>(CustomGallery::class.java.classLoader)!!,
                            parcel.readInt().run { if (this == 0) null else parcel.readInt() }
                        )
                    }

                    override fun newArray(size: Int): Array<CustomGallery?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            data class NativeGallery(
                override val selectedUri: Uri,
                val orientation: Int?,
                val selectionApp: GallerySelectionApp
            ) : SingleSelection(selectedUri) {

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * This uses the same layout as CustomGallery with the selecting app appended last,
                 * so the app must also be read last.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeParcelable(selectedUri, flags)
                    // A presence flag precedes the orientation value
                    if (orientation == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(orientation)
                    }
                    parcel.writeParcelable(selectionApp, flags)
                }

                companion object CREATOR : Parcelable.Creator<NativeGallery> {
                    override fun createFromParcel(parcel: Parcel): NativeGallery {
                        // The app is read after the orientation int or ints, matching the write
                        // order, and a null app fails the !!.
                        return NativeGallery(
                            parcel.readParcelable<Uri>(NativeGallery::class.java.classLoader)!!,
                            parcel.readInt().run { if (this == 0) null else parcel.readInt() },
                            parcel.readParcelable<GallerySelectionApp>(NativeGallery::class.java.classLoader)!!
                        )
                    }

                    override fun newArray(size: Int): Array<NativeGallery?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            data class Camera(
                override val selectedUri: Uri,
                val orientation: Int?
            ) : SingleSelection(selectedUri) {

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * The Parcel layout matches CustomGallery: the Uri, the flag, then the optional
                 * orientation.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeParcelable(selectedUri, flags)
                    // A presence flag precedes the orientation value
                    if (orientation == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(orientation)
                    }
                }

                companion object CREATOR : Parcelable.Creator<Camera> {
                    override fun createFromParcel(parcel: Parcel): Camera {
                        return Camera(
                            parcel.readParcelable<Uri>(Camera::class.java.classLoader)!!,
                            parcel.readInt().run { if (this == 0) null else parcel.readInt() }
                        )
                    }

                    override fun newArray(size: Int): Array<Camera?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Holds any number of picked items; an empty list is allowed and round-trips as a single 0
         * count.
         */
        data class MultipleSelection(
            val selectedItems: List<MediaUriData>
        ) : Selected() {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.run {
                    // The count goes first, for example 2 for two items, followed by each item's
                    // fields back to back.
                    writeInt(selectedItems.size)
                    selectedItems.forEach {
                        // Items are written inline with no type header, so reading must go
                        // straight through MediaUriData.CREATOR rather than readParcelable.
                        it.writeToParcel(this, flags)
                    }
                }
            }

            companion object CREATOR : Parcelable.Creator<MultipleSelection> {
                override fun createFromParcel(parcel: Parcel): MultipleSelection {
                    return MultipleSelection(
                        parcel.run {
                            val listSize = readInt()
                            // The count presizes the list and drives exactly that many reads, each
                            // consuming one item's fields in write order.
                            val list = ArrayList<MediaUriData>(listSize)
                            repeat(listSize) {
                                list.add(MediaUriData.CREATOR.createFromParcel(this))
                            }
                            list
                        }
                    )
                }

                override fun newArray(size: Int): Array<MultipleSelection?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * This singleton has no fields, yet it still writes one int, which the creator reads and
     * discards so both sides consume the same data.
     */
    object Cancelled : GalleryFragmentResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Cancelled> = object : Parcelable.Creator<Cancelled> {
            override fun createFromParcel(parcel: Parcel): Cancelled {
                parcel.readInt()
                // Returns the shared object rather than a new instance, so identity checks against
                // Cancelled keep working after parceling.
                return Cancelled
            }

            override fun newArray(size: Int): Array<Cancelled?> {
                return arrayOfNulls(size)
            }
        }
    }
}
