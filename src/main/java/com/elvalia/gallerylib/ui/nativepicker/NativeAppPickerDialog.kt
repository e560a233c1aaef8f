/*
 * Shows a bottom sheet with two rows, one for Google Photos and one for the device's own app, and
 * reports which row the user tapped. A tap calls selectApp, which logs an EventBox event tagged
 * with the choice, posts the GallerySelectionApp as a fragment result and dismisses the sheet. The
 * style is set in onCreate, before the layout is inflated in onCreateView and the rows are wired
 * in onViewCreated.
 */
package com.elvalia.gallerylib.ui.nativepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import gallerylib.R.layout as LayoutResources
import gallerylib.R.style as StyleResources
import gallerylib.R.id as ViewIdResources
import net.elvalia.analyticslib.eventbox.EventBox

class NativeAppPickerDialog : BottomSheetDialogFragment() {
    /**
     * Each call reports twice: an event whose type value is google_photos or native, then a
     * fragment result carrying the selection under PICKER_FRAGMENT_RESULT_BUNDLE_KEY, which a
     * listener receives only if it registered with the identical key string.
     */
    fun selectApp(selectionApp: GallerySelectionApp) {
        when (selectionApp) {
            GallerySelectionApp.GooglePhotosApp -> {
                EventBox.logEvent(
                    TYPE_SELECTION,
                    TYPE_KEY to TYPE_GOOGLE_PHOTOS
                )
            }
            GallerySelectionApp.NativeApp -> {
                EventBox.logEvent(
                    TYPE_SELECTION,
                    TYPE_KEY to TYPE_NATIVE
                )
            }
        }


        setFragmentResult(
            PICKER_FRAGMENT_RESULT_OBSERVE_KEY,
            bundleOf(PICKER_FRAGMENT_RESULT_BUNDLE_KEY to selectionApp)
        )
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it is called in onCreate and
        // not in a later callback.
        setStyle(STYLE_NORMAL, StyleResources.GalleryLibBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment adds the returned view to the dialog itself.
        return inflater.inflate(LayoutResources.dialog_native_app_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutGooglePhotos = view.findViewById<ViewGroup>(ViewIdResources.layoutGooglePhotos)
        layoutGooglePhotos.setOnClickListener {
            selectApp(GallerySelectionApp.GooglePhotosApp)
        }

        val layoutMyDevice = view.findViewById<ViewGroup>(ViewIdResources.layoutMyDevice)
        layoutMyDevice.setOnClickListener {
            selectApp(GallerySelectionApp.NativeApp)
        }
    }

    companion object {
        private const val TYPE_SELECTION = "gallerylib_native_app_picker"
        private const val TYPE_KEY = "type"
        private const val TYPE_GOOGLE_PHOTOS = "google_photos"
        private const val TYPE_NATIVE = "native"
        private const val PICKER_FRAGMENT_RESULT_OBSERVE_KEY = "PICKER_FRAGMENT_RESULT_OBSERVE_KEY"
        private const val PICKER_FRAGMENT_RESULT_BUNDLE_KEY = "PICKER_FRAGMENT_RESULT_BUNDLE_KEY"
    }
}
