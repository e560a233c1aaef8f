/*
 * Shows a message saying photo access is needed, with a tappable action text, when the gallery
 * permission is denied, and hides itself for granted states. It starts hidden; setPermissionState
 * picks the title, description and action label for each denied state and sets visibility, while
 * setOnActionClicked lets the caller decide what a tap on the action does.
 */
package com.elvalia.gallerylib.ui.view.permission

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.elvalia.gallerylib.ui.GalleryPermissionState
import gallerylib.R.layout as LayoutResources
import gallerylib.R.id as ViewIdResources
import gallerylib.R.string as GalleryStringResources

class PermissionRequiredView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inflatedView: View =
        LayoutInflater.from(context).inflate(LayoutResources.view_permission_required, this, true)

    private val titleView = inflatedView.findViewById<TextView>(ViewIdResources.textViewTitle)
    private val actionView = inflatedView.findViewById<TextView>(ViewIdResources.textViewAction)
    private val descriptionView = inflatedView.findViewById<TextView>(ViewIdResources.textViewDescription)

    init {
        // Starts GONE so nothing shows until a state is set.
        visibility = View.GONE
    }

    fun setOnActionClicked(onClicked: () -> Unit) {
        actionView.setOnClickListener {
            onClicked()
        }
    }

    fun setPermissionState(permissionState: GalleryPermissionState) {
        // Any state not listed in a branch below leaves the text and visibility as they were.
        when (permissionState) {
            // Partial access counts as enough, so the view hides just as it does for full access.
            GalleryPermissionState.GRANTED, GalleryPermissionState.PARTIAL_GRANTED -> {
                visibility = View.GONE
            }

            GalleryPermissionState.DENIED -> {
                titleView.text = resources.getString(GalleryStringResources.gallerylib_access_to_photos)
                descriptionView.text =
                    resources.getString(GalleryStringResources.gallerylib_storage_permission_required_allow)
                actionView.text = resources.getString(GalleryStringResources.gallerylib_allow_access)
                visibility = View.VISIBLE
            }

            // Only the description and action label differ from DENIED; the click handler stays
            // whatever setOnActionClicked installed, so the caller decides what a tap does in each
            // state.
            GalleryPermissionState.PERMANENTLY_DENIED -> {
                titleView.text = resources.getString(GalleryStringResources.gallerylib_access_to_photos)
                descriptionView.text =
                    resources.getString(GalleryStringResources.gallerylib_storage_permission_required_go_to_app_settings)
                actionView.text = resources.getString(GalleryStringResources.gallerylib_go_to_settings)
                visibility = View.VISIBLE
            }

            else -> {

            }
        }
    }
}
