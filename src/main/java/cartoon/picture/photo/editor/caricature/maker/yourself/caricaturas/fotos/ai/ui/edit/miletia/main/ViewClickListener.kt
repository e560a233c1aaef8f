package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.SectionDetailFragment
import app.gallery.permission.getStoragePermissions
import app.brisavel.AnalyticsLogger
import com.elvalia.facecroplib.processing.ProcessingBottomSheetFragment
import com.elvalia.gallerylib.ui.GalleryFragment

// Shared click listener; the type selects which kind of target handles the click.
class ViewClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    /**
     * The value of type decides what target is cast to: 0 is a view holder, 1 a section detail
     * fragment, 2 a processing sheet, and anything else a gallery fragment. A mismatch throws
     * ClassCastException.
     */
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                (target as MileTiaViewHolder).run {
                    // bindingAdapterPosition is -1 while the holder has no adapter position, and
                    // itemModel must already be bound when a click arrives.
                    clickListener?.invoke(bindingAdapterPosition, binding.itemModel!!)
                }
            }
            1 -> {
                (target as SectionDetailFragment).run {
                    popToRoot()
                }
            }
            2 -> {
                (target as ProcessingBottomSheetFragment).run {
                    val analyticsLogger: AnalyticsLogger? = com.google.firebase.crashlytics.internal.f_2.b
                    analyticsLogger?.logEvent(null, "face_analysis_select_again_clicked")

                    cropProcessor.run {
                        // The callbacks are cleared after reset, so the processor keeps no
                        // references into this fragment once it goes back.
                        reset()
                        onError = null
                        onComplete = null
                        onProgress = null
                    }

                    
                    activity?.onBackPressed()
                }
            }
            else -> {
                (target as GalleryFragment).run {
                    permissionLauncher.launch(getStoragePermissions())
                }
            }
        }
    }
}
