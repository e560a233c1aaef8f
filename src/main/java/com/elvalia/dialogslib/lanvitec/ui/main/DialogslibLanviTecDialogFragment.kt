/*
 * Shows a cross-promotion dialog with a rounded app icon, a list of screenshots read from a
 * resource array, a close button and an install button. Tapping a screenshot opens a preview
 * fragment that gets the whole list and the tapped index. The promoted app is read from the
 * arguments under KEY_CROSS_PROMO_DATA, and without it the dialog dismisses itself. Install taps
 * are handled by LanviTecInstallClickListener, and an open event is logged only when the dialog is
 * freshly created.
 */
package com.elvalia.dialogslib.lanvitec.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.databinding.AppInstallBinding
import com.elvalia.dialogslib.R.array as ResourceArrays
import com.elvalia.dialogslib.R.dimen as ResourceDimens
import com.elvalia.dialogslib.R.layout as DialogsLibLayouts
import com.elvalia.dialogslib.R.style as ResourceStyles
import app.ui.binding.ViewBindingDelegate
import app.util.runIfNull
import app.analytics.createEventMap
import com.applovin.impl.mediation.ads.EventRequestLogger
import com.elvalia.dialogslib.lanvitec.ui.preview.DialogslibLanviTecPreviewFragment
import com.elvalia.dialogslib.lanvitec.ui.preview.SSPreviewData
import net.elvalia.analyticslib.eventbox.EventBox

class DialogslibLanviTecDialogFragment : DialogFragment() {

    val binding by ViewBindingDelegate<AppInstallBinding>(DialogsLibLayouts.dialogslib_cross_promo)

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before the dialog is created, so it comes ahead of super.onCreate.
        setStyle(STYLE_NORMAL, ResourceStyles.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appIconImage.shapeAppearanceModel = binding.appIconImage.shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(
                resources.getDimensionPixelSize(
                    ResourceDimens.dialogslibLanviTecAppIconCornerRadius
                ).toFloat()
            )
            .build()

        // getResourceId returns 0 for entries that aren't resource references, and those entries
        // are skipped. For example, 5 entries with one plain value give 4 screenshots.
        val ta = resources.obtainTypedArray(ResourceArrays.dialogslib_cross_promo_ss_items)
        val count = ta.length()
        val ssList = arrayListOf<SSData>()
        (0 until count).map {
            val resId = ta.getResourceId(it, 0)
            if (resId != 0) {
                ssList.add(SSData(resId))
            }
        }
        // Recycled only after every index has been read, because the typed array can't be used
        // once it is recycled.
        ta.recycle()

        binding.contentList.let { contentList ->
            val adapter = SSAdapter()
            adapter.ssDataList.apply {
                clear()
                addAll(ssList)
            }
            adapter.notifyDataSetChanged()
            // The listener is set before the adapter is attached, so view holders created later
            // capture it. The index it receives points into ssList, and the preview is shown on
            // the child manager so it belongs to this dialog.
            adapter.onItemClickListener = {
                val ssPreviewData = SSPreviewData(ssList, it)
                val previewFragment = DialogslibLanviTecPreviewFragment()
                val previewArguments = Bundle()
                previewArguments.putParcelable("KEY_SS_PREVIEW_DATA", ssPreviewData)
                previewFragment.arguments = previewArguments
                previewFragment.show(childFragmentManager, null)
            }
            contentList.adapter = adapter
        }

        binding.cancelImage.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val lanviTecInfo: DialogslibLanviTecData
        val currentArguments = arguments
        // When the arguments are missing or hold no data, the dialog dismisses and returns here.
        // The install button then has no listener and no event is logged.
        lanviTecInfo = (if (currentArguments != null) {
            @Suppress("DEPRECATION")
            currentArguments.getParcelable<DialogslibLanviTecData>("KEY_CROSS_PROMO_DATA")
        } else {
            null
        }) ?: return dismissAllowingStateLoss()

        binding.installButton.setOnClickListener(LanviTecInstallClickListener(lanviTecInfo, this))

        // Logs the open event only on first creation, not on state restore
        savedInstanceState.runIfNull {
            val eventData = emptyMap<String, Any>()
            // The event is logged with a one-entry map from app to the short name, plus a copy of
            // the payload built for the same event name.
            val payload = createEventMap("cross_promo_dialog_open", "eventName", eventData, "eventData", "payload")
            val dataMap = LinkedHashMap<String, Any>()
            val payloadMap = LinkedHashMap(payload)
            val dataItem = "app" to lanviTecInfo.shortAppName
            dataMap[dataItem.first] = dataItem.second
            EventRequestLogger.log("cross_promo_dialog_open", dataMap, payloadMap, EventBox)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // An IllegalStateException from the base show, such as after the manager has saved its
            // state, is swallowed, so the dialog is just not shown.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }
}
