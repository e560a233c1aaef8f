/*
 * Full-screen dialog that shows a swipeable screenshot gallery from an SSPreviewData parcel stored
 * in its arguments. The gallery moves one page at a time, shows an indicator and opens on the item
 * the data names. Tapping the background or the cancel image closes it. If the arguments hold no
 * data, the list stays empty, but both close taps still work.
 */
package com.elvalia.dialogslib.lanvitec.ui.preview

import adapter.SSPreviewAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.binding.ViewBindingDelegate
import com.elvalia.dialogslib.R
import app.databinding.PreviewBinding
import app.gallery.indicator.IndicatorDecoration

class DialogslibLanviTecPreviewFragment : DialogFragment() {

    val binding by ViewBindingDelegate<PreviewBinding>(R.layout.dialogslib_cross_promo_preview)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before onCreateDialog builds the dialog, so it goes ahead of
        // super.onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogslibFullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view comes from the binding delegate rather than from the passed inflater.
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getParcelable<SSPreviewData>(KEY_SS_PREVIEW_DATA)?.apply {

            binding.previewList.addItemDecoration(IndicatorDecoration(resources))
            binding.previewList.adapter = SSPreviewAdapter().apply {
                items.clear()
                items.addAll(ssDataList)
                notifyDataSetChanged()
            }

            PagerSnapHelper().attachToRecyclerView(binding.previewList)
            // PagerSnapHelper makes each fling settle on one page. scrollToPosition then jumps to
            // the start index without animation; for example, an index of 2 opens on the third
            // screenshot.
            binding.previewList.scrollToPosition(initialSelectedItemIndex)
        }

        binding.root.setOnClickListener { dismissAllowingStateLoss() }
        binding.cancelImage.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        // If the manager throws IllegalStateException, as it can once the host has saved its
        // state, the dialog is simply not shown.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {

        }
    }

    companion object {
        private const val KEY_SS_PREVIEW_DATA = "KEY_SS_PREVIEW_DATA"
    }
}
