/*
 * Runs the waiting screen for a cartoon job. It builds a ProcessingViewModel from the ToonAppData
 * in its arguments, shows the source photo with rounded corners, and turns each uiState update
 * into a progress value, a status string, an error dialog, a cancel or a move onward. A Completed
 * state puts an EditFragment, carrying the view model's editData, into the container of the parent
 * ToonAppFragment. Cancelling can come from the back button or from a Cancelled state. It sets the
 * flag read by isExitRequested, turns off the back callback and posts a Cancel result under
 * "CartoonLibResultHelper" to the activity's fragment manager.
 */
package com.elvalia.cartoonlib.ui.process

import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.CreationExtras
import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.binding.FragmentProcessingBinding
import app.callback.ResultForwarder
import com.elvalia.cartoonlib.R.color as ColorRes
import com.elvalia.cartoonlib.R.dimen as Dimens
import com.elvalia.cartoonlib.R.drawable as DrawableRes
import com.elvalia.cartoonlib.R.layout as LayoutRes
import com.elvalia.cartoonlib.R.id as ResourceIds
import com.elvalia.cartoonlib.R.string as StringRes
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.ProcessingClickListener
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import com.elvalia.cartoonlib.data.common.Error
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.edit.EditFragment
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialog
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialogFragmentData
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import navigation.ExitRequestHandler
import net.elvalia.analyticslib.eventbox.EventBox
import java.io.File

internal class ProcessingFragment : Fragment(), ExitRequestHandler {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Process view model
     */
    internal lateinit var viewModel: ProcessingViewModel

    /**
     * is cancelled
     */
    override fun isExitRequested(): Boolean = cancelled

    /**
     * Only finishWithCancel sets this, and nothing clears it, so once true, isExitRequested stays
     * true for this instance.
     */
    private var cancelled = false

    /**
     * finish with cancel
     */
    private fun finishWithCancel() {
        // The flag is set and the callback disabled before the result is posted, so a later back
        // press goes past this callback instead of posting Cancel again.
        cancelled = true
        backPressedCallback?.isEnabled = false

        // If the fragment is no longer attached, activity is null and no result is sent, though
        // the flag and callback have already changed.
        activity?.supportFragmentManager?.apply {
            setFragmentResult(
                "CartoonLibResultHelper",
                Bundle().apply {
                    putParcelable("CartoonLibResultHelper", CartoonlibResultData.Cancel())
                }
            )
        }
    }

    /**
     * Created in onAttach and registered with this fragment as lifecycle owner, so the dispatcher
     * only uses it while the fragment is started and drops it when the fragment is destroyed.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    // The fragment library built here (1.3) gives view models no creation extras; the application is
    // what later versions give and what the initializer reads
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                EventBox.logEvent("processingBack")
                finishWithCancel()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressedCallback!!
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws here if the "ProcessingFragmentBundle" argument is missing; onViewCreated
        // reads the same key again for the image path.
        val fragmentBundle = requireArguments().getParcelable<ToonAppData>("ProcessingFragmentBundle")!!

        //create viewModel
        viewModel = ViewModelProvider(
            this,
            viewModelFactory {
                initializer(ProcessingViewModelInitializer(fragmentBundle))
            }
        )[ProcessingViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            LayoutRes.cartoonlib_fragment_processing,
            container,
            false
        )

        val fragmentProcessingBinding = FragmentProcessingBinding.bind(view)
        fragmentProcessingBinding.root.isFocusableInTouchMode = true
        fragmentProcessingBinding.root.requestFocus()

        return fragmentProcessingBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds again to the view returned by onCreateView, since no binding is kept in a field;
        // the observer below captures this local binding.
        val fragmentProcessingBinding = FragmentProcessingBinding.bind(view)

        //add click listeners
        fragmentProcessingBinding.cancelButton.setOnClickListener(ProcessingClickListener(this, 4))

        //load image into image view
        val fragmentBundle = requireArguments().getParcelable<ToonAppData>("ProcessingFragmentBundle")!!

        //configure picasso transformation
        val transformation = RoundedTransformationBuilder()
            .borderColor(
                ColorStateList.valueOf(
                    resources.getColor(ColorRes.cartoonlib_processing_photo_border_color)
                )
            )
            .borderWidth(
                resources.getDimensionPixelSize(Dimens.cartoonlib_processing_photo_border_width).toFloat()
            )
            .cornerRadius(
                resources.getDimensionPixelSize(Dimens.cartoonlib_processing_photo_border_radius).toFloat()
            ).oval(false)
            .build()

        // The photo is loaded from its file path; fit() waits for the image view's measured size
        // and centerCrop fills it, and the placeholder shows until loading finishes.
        Picasso
            .get()
            .load(Uri.fromFile(File(fragmentBundle.imagePath)))// Image file. Converted to Uri.
            .fit()
            .centerCrop()
            .transform(transformation)
            .placeholder(DrawableRes.cartoonlib_processing_img_placeholder)
            .into(fragmentProcessingBinding.imageView)

        // Results the error dialog posts under "ErrorDialogResultHelper" in the child manager go
        // to ResultForwarder, delivered only while the view lifecycle is at least started.
        childFragmentManager.setFragmentResultListener(
            "ErrorDialogResultHelper",
            viewLifecycleOwner,
            ResultForwarder(this)
        )

        //listen View Model live data
        viewModel.uiState.observe(viewLifecycleOwner) { processingUiState ->

            val flProcess: Float = when (val status = processingUiState.status) {
                is ProcessingStatus.Progress -> status.progress / 100f
                is ProcessingStatus.Cancelled -> 1F
                is ProcessingStatus.Failed -> 1F
                is ProcessingStatus.Completed -> 1F
            }

            // A Progress percentage is scaled to 0..1, so 45 gives 0.45; Cancelled, Failed and
            // Completed all show a full bar of 1.
            fragmentProcessingBinding.progressView.setProgress(flProcess)

            // Failed picks its text from the error type (no network, wrong date/time, or a general
            // loading error for any other error); Cancelled falls to the else branch and keeps the
            // drawing text.
            val resId = when (val status = processingUiState.status) {
                is ProcessingStatus.Progress -> StringRes.drawing_cartoon
                is ProcessingStatus.Completed -> StringRes.your_cartoon_almost_ready
                is ProcessingStatus.Failed -> when (status.error) {
                    is Error.NoInternetError -> StringRes.no_network_dialog_title
                    is Error.WrongDateTimeError -> StringRes.sketch_datetime_adjust
                    else -> StringRes.error_cartoon_loading
                }

                else -> {
                    StringRes.drawing_cartoon
                }
            }

            fragmentProcessingBinding.statusText.setText(resId)

            // An Error state seen by the observer shows a new dialog tagged "ErrorDialog" in
            // the child manager, unless one with that tag is already there. A dismiss still
            // pending (Retry fails again at once when offline) is carried out first.
            if (processingUiState.status is ProcessingStatus.Failed &&
                childFragmentManager.run {
                    executePendingTransactions()
                    findFragmentByTag("ErrorDialog")
                } == null
            ) {
                // The dialog receives only the error, wrapped in ErrorDialogFragmentData under the
                // "ErrorDialogFragmentBundle" key.
                val errorDialogData = ErrorDialogFragmentData(
                    processingUiState.status.error
                )
                val errorDialog = ErrorDialog()
                errorDialog.arguments = Bundle().apply {
                    putParcelable("ErrorDialogFragmentBundle", errorDialogData)
                }
                errorDialog.show(childFragmentManager, "ErrorDialog")
            }

            //handle finish
            if (processingUiState.status is ProcessingStatus.Cancelled) {
                // Runs the same path as the back button. finishWithCancel does not check
                // cancelled, so each Cancelled value the observer receives posts the result again.
                finishWithCancel()
            }

            //handle almost ready
            if (processingUiState.status is ProcessingStatus.Completed) {
                //edit tooning event
                val editData = viewModel.editData

                // Logs an open event for the four listed edit types; any other type logs nothing.
                when (editData.toonAppData.editType) {
                    EditType.Def -> EventBox.logEvent("defEditOpen")
                    EditType.Crctr -> EventBox.logEvent("crctrEditOpen")
                    EditType.Pp -> EventBox.logEvent("ppEditOpen")
                    EditType.Animal -> EventBox.logEvent("animalEditOpen")
                    else -> {}
                }

                // The cast throws if this fragment is not hosted by a ToonAppFragment; the edit
                // screen replaces whatever sits in that parent's toonAppFrgContainer.
                val owner = parentFragment as ToonAppFragment
                val editFragment = EditFragment()
                editFragment.arguments = Bundle().apply {
                    putParcelable("EditFragmentBundle", editData)
                }
                // commitAllowingStateLoss lets the swap go through even after state has been
                // saved, but then the change is not part of the saved state.
                owner.childFragmentManager
                    .beginTransaction()
                    .replace(
                        ResourceIds.toonAppFrgContainer,
                        editFragment,
                        ToonAppFragment.fragmentTag(editFragment)
                    )
                    .commitAllowingStateLoss()
            }
        }
    }
}
