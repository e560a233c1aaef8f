/*
 * Runs a screen where the user paints brush strokes over a bitmap, with undo and redo, and then
 * either applies or discards the result. onCreate builds the view model from the
 * "EraserFragmentBundle" argument. Its eraserState pushes the bitmap, watermark, stroke lists and
 * matrix into the eraser view, and its flows drive the toolbar and the undo/redo buttons. The
 * stroke history lives in the eraser view's two lists, which the undo/redo handlers change
 * directly and report back to the view model through the view's count listener. Apply saves a PNG
 * and posts a fragment result before leaving; leaving with unsaved strokes first asks through a
 * discard sheet.
 */
package com.elvalia.cartoonlib.ui.eraser

import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.CreationExtras
import android.content.Context
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.eraser.data.EraserMatrixData
import com.elvalia.cartoonlib.ui.eraser.dialog.EraserInfoDialogFragment
import com.elvalia.cartoonlib.ui.util.collectStateFlow
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import databinding.EraserFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.EventBox
import com.elvalia.cartoonlib.R.layout as LayoutRes
import com.elvalia.cartoonlib.R.string as StringRes

class EraserFragment : Fragment() {

    /**
     * Assigned in onCreate; the back callback checks isInitialized because it can fire before
     * that.
     */
    internal lateinit var viewModel: EraserViewModel
    /**
     * Assigned in onCreateView and only checked elsewhere through isInitialized, since back
     * presses and state saving can happen before the view exists.
     */
    lateinit var binding: EraserFragmentBinding

    // The fragment library built here (1.3) gives view models no creation extras; the application is
    // what later versions give and what the initializer reads
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start, so it takes every back press while this fragment's lifecycle is
        // started, including those raised by the toolbar's back button.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    // Before onCreate or onCreateView has run there is no stroke history to lose,
                    // so the fragment leaves at once.
                    !::viewModel.isInitialized || !::binding.isInitialized -> exitFragment(true)
                    // Shows the discard sheet instead of leaving; its primary button is handled by
                    // the result listener registered in onViewCreated under the same key.
                    hasUnsavedChanges() -> {
                        val actionBottomSheetData = ActionBottomSheetData(
                            "CartoonlibEraserExitDialog",
                            StringRes.commonlib_discard_dialog_title,
                            StringRes.commonlib_discard_dialog_subtitle,
                            StringRes.commonlib_discard_dialog_primary_btn,
                            false,
                            StringRes.commonlib_discard_dialog_secondary_btn
                        )

                        val actionBottomSheetDialog = ActionBottomSheetDialog.ActionBottomSheetLauncher.create(
                            actionBottomSheetData
                        )
                        actionBottomSheetDialog.show(
                            childFragmentManager,
                            "CartoonlibEraserExitDialog"
                        )
                    }
                    else -> exitFragment(true)
                }
            }
        }

        // With the fragment as owner, the dispatcher adds the callback only while the fragment is
        // started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this@EraserFragment,
            onBackPressedCallback
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the arguments or the parcelable under this key are missing, so callers must
        // always supply them.
        val eraserFragmentData =
            requireArguments().getParcelable<EraserFragmentData>("EraserFragmentBundle")!!

        // On a configuration change the provider returns the existing view model, so the
        // initializer, which also receives the saved state, runs only when none exists yet.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory {
                initializer(EraserViewModel.initializer(eraserFragmentData, savedInstanceState))
            }
        )[EraserViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EraserFragmentBinding.bind(
            inflater.inflate(
                LayoutRes.cartoonlib_fragment_eraser, container, false
            )
        )
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    /**
     * Stores both stroke lists and a copy of the draw matrix, so later changes to the view's own
     * matrix cannot alter the saved value; skipped when no view has been created.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (::binding.isInitialized) {
            outState.putParcelable(
                "eraserDataKey",
                EraserData(
                    currentDrawingDataList = binding.eraserView.currentDrawingDataList,
                    currentRedoDrawingDataList = binding.eraserView.currentRedoDrawingDataList,
                    eraserMatrixData = EraserMatrixData(matrix = Matrix(binding.eraserView.drawMatrix))
                )
            )
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = EraserFragmentBinding.bind(view)

        // observe view state
        collectStateFlow(viewModel.viewState) { viewState ->
            binding.toolbarView.setToolbarData(viewState)
        }

        collectStateFlow(viewModel.undoRedoState) { undoRedoState ->
            binding.undoRedoView.setState(undoRedoState)
        }

        // On Loaded, the bitmap, watermark, stroke and redo lists and draw matrix go into the
        // eraser view, and the same bitmap goes to the brush cursor preview.
        viewModel.eraserState.observe(viewLifecycleOwner) {
            when (it) {
                is EraserState.Loaded -> {
                    binding.eraserView.apply {
                        setWatermarkData(it.watermarkData)
                        setBitmap(it.bitmap)
                        setDrawingDataList(it.initialEraserData.currentDrawingDataList)
                        setRedoDrawingDataList(it.initialEraserData.currentRedoDrawingDataList)
                        setDeepLinkDrawMatrix(it.initialEraserData.eraserMatrixData)
                    }
                    binding.brushCursorView.setBitmap(it.bitmap)
                }
                EraserState.Exit -> {
                    exitFragment(true)
                }
                EraserState.Idle -> {
                    //no-op
                }
            }
        }

        binding.toolbarView.apply {
            onBackClick = {
                activity?.onBackPressed()
            }

            // Only a changed result is rendered and saved. Otherwise the fragment leaves without
            // posting any result.
            onApplyClick = {
                if (hasUnsavedChanges()) {
                    // Runs in the view's lifecycle scope, so destroying the view cancels the work
                    // before the result is posted or the fragment exits.
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Rendering the full result bitmap happens off the main thread.
                        val resultBitmap = withContext(Dispatchers.Default) {
                            binding.eraserView.getResultBitmap()
                        }

                        val savedUri = viewModel.internalSaver.value.saveBitmap(
                            InternalBitmapSaveRequest(
                                bitmap = resultBitmap,
                                fileExtension = FileExtension.PNG,
                                directory = StringRes.directory
                            )
                        )

                        EventBox.logEvent("eraseApply", "isChanged" to true)

                        // The request key and the bundle key are both "EraserResultHelper".
                        // Besides the saved file's uri, the result carries the stroke lists and a
                        // matrix copy, so a caller can reopen the editor in the same state.
                        setFragmentResult(
                            "EraserResultHelper",
                            Bundle().apply {
                                putParcelable(
                                    "EraserResultHelper",
                                    EraserResultData(
                                        resultPath = savedUri,
                                        eraserData = EraserData(
                                            currentDrawingDataList = binding.eraserView.currentDrawingDataList,
                                            currentRedoDrawingDataList = binding.eraserView.currentRedoDrawingDataList,
                                            eraserMatrixData = EraserMatrixData(
                                                matrix = Matrix(
                                                    binding.eraserView.drawMatrix
                                                )
                                            )
                                        )
                                    )
                                )
                            }
                        )
                        // Passes false because the apply event is already logged, so no exit event
                        // is sent.
                        exitFragment(false)
                    }
                } else {
                    EventBox.logEvent("eraseApply", "isChanged" to false)
                    exitFragment(false)
                }
            }

            onInfoClick = {
                viewModel.setInfoViewSeen()
                EraserInfoDialogFragment().show(childFragmentManager, null)
            }
        }

        binding.undoRedoView.apply {
            // Moves the newest stroke onto the redo list. For example, 3 strokes and 0 redos
            // become 2 and 1. The empty check stops removeLast from throwing.
            onUndoClick = {
                val eraserView = binding.eraserView
                val currentDrawingArray = eraserView.currentDrawingDataList

                if (currentDrawingArray.isNotEmpty()) {
                    val currentRedoDrawingArray = eraserView.currentRedoDrawingDataList

                    currentRedoDrawingArray.add(currentDrawingArray.removeLast())
                    // The mask is rebuilt from the remaining strokes, and the new counts then go
                    // through the view's listener into the view model, which updates the undo/redo
                    // buttons.
                    eraserView.redrawMask()
                    eraserView.undoRedoCountListener?.invoke(
                        currentDrawingArray.size,
                        currentRedoDrawingArray.size
                    )
                }
            }

            // Mirrors undo: the newest redo entry goes back onto the stroke list; for example, 2
            // strokes and 1 redo become 3 and 0.
            onRedoClick = {
                val eraserView = binding.eraserView
                val currentRedoDrawingArray = eraserView.currentRedoDrawingDataList
                if (currentRedoDrawingArray.isNotEmpty()) {
                    val currentDrawingArray = eraserView.currentDrawingDataList
                    currentDrawingArray.add(currentRedoDrawingArray.removeLast())
                    eraserView.redrawMask()
                    eraserView.undoRedoCountListener?.invoke(
                        currentDrawingArray.size,
                        currentRedoDrawingArray.size
                    )
                }
            }
        }

        binding.eraserView.apply {
            // The only link from the view's stroke counts to the view model. Both the undo/redo
            // handlers here and, presumably, the view's own drawing call it.
            setUndoRedoCountChangeListener { undoCount, redoCount ->
                viewModel.setUndoRedoStackCount(undoCount, redoCount)
            }
        }

        binding.brushSeekBar.setOnSeekBarChangeListener(BrushSizeChangeListener(binding))

        ActionBottomSheetDialog.ActionBottomSheetLauncher.registerResultListener(
            "CartoonlibEraserExitDialog",
            childFragmentManager,
            viewLifecycleOwner
        ) { actionBottomSheetResult ->
            when (actionBottomSheetResult) {
                ActionBottomSheetResult.PrimaryBtnClick -> {
                    exitFragment(true)
                }
                ActionBottomSheetResult.SecondaryBtnClick -> {

                }
            }
        }
    }

    /**
     * Pops the parent's child back stack only when the parent is a ToonAppFragment; with any other
     * parent nothing is popped, though the event may still be logged.
     */
    fun exitFragment(shouldSendEvent: Boolean) {
        if (shouldSendEvent) EventBox.logEvent("eraserExit")
        (parentFragment as? ToonAppFragment)?.childFragmentManager?.popBackStack()
    }

    /**
     * Compares only the last entries of the view's strokes and the strokes the fragment was opened
     * with. Both empty gives null equal to null, meaning no changes. One new stroke over an empty
     * start gives true, and undoing back to the starting last entry gives false again.
     */
    fun hasUnsavedChanges(): Boolean {
        return binding.eraserView.currentDrawingDataList.lastOrNull() !=
                viewModel.fragmentData.eraserData.currentDrawingDataList.lastOrNull()
    }

    class BrushSizeChangeListener(
        val binding: EraserFragmentBinding
    ) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            seekBar?.let {
                // While dragging, only the cursor preview resizes; progress 20 gives (20 + 30) /
                // 100 = 0.5, and progress 0 gives 0.3.
                binding.brushCursorView.setBrushSize((it.progress + 30f) / 100)
            }
        }

        /**
         * Fades the cursor preview in over 300 ms so the brush size is visible while dragging.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            binding.brushCursorView.animate()
                .alpha(1f)
                .setDuration(300)
                .start()
        }

        /**
         * The eraser view takes the new size only when the drag ends, using the same formula as
         * the preview. The preview then fades out over 1000 ms, even when seekBar is null and no
         * size is set.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.let {
                binding.eraserView.setBrushSize((it.progress + 30f) / 100)
                binding.brushCursorView.setBrushSize((it.progress + 30f) / 100)
            }

            binding.brushCursorView.animate()
                .alpha(0.0f)
                .setDuration(1000)
                .start()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
