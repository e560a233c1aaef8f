package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model.AvailableType
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.WrongDateTimeError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs.createBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.StyleItemViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.main.PromoteState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragmentData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper
import com.elvalia.croprectlib.ImageCropRectFragment
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.ArtisanFragmentBinding
import app.ui.binding.ViewBindingDelegate
import app.util.showToast
import navigation.BackPressHandler
import net.elvalia.analyticslib.eventbox.EventBox
import prostatus.NetworkUtils
import app.events.PromoteViewModel
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.EditFragmentSaveStatus
import java.net.UnknownHostException
import javax.inject.Inject

@AndroidEntryPoint
class ArtisanEditFragment : Hilt_ArtisanEditFragment(), BackPressHandler {

    private val bindingDelegate =
        ViewBindingDelegate<ArtisanFragmentBinding>(R.layout.fragment_edit_artisan)

    internal val binding by bindingDelegate

    @Inject
    lateinit var artisanFaceDetection: ArtisanFaceDetection

    private val bitmapViewModelLazy: ArtisanBitmapViewModel by viewModels()

    internal fun getBitmapViewModel(): ArtisanBitmapViewModel {
        return bitmapViewModelLazy
    }

    internal var editViewModel: ArtisanEditViewModel? = null
    private var purchaseViewModel: PromoteViewModel? = null

    private var discardConfirmed = false
    internal var exitDialogShown = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val savedInstanceBundle = savedInstanceState?.getParcelable<ArtisanEditFragmentBundle?>(
            "KEY_EDIT_SAVED_STATE"
        )
        val currentTimeMillis = System.currentTimeMillis()
        val preloadEntryId = savedInstanceState?.getLong("KEY_CACHE_PREFIX") ?: 0L
        val cachePrefix = if (preloadEntryId == 0L) currentTimeMillis else preloadEntryId

        val fragmentBundle = savedInstanceBundle ?: requireArguments().getParcelable<ArtisanEditFragmentBundle>(
            "KEY_EDIT_BUNDLE"
        ) as ArtisanEditFragmentBundle

        // load the edit view state
        getBitmapViewModel().apply {
            editBundle = fragmentBundle
            loadArtisanEditFragmentViewState()
        }

        //Viewstate'i değiştirdiğimizde tetiklenir
        getBitmapViewModel().viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ArtisanBitmapState.Ready -> {
                    if (viewState.bitmap == null) {
                        //bir şeyler ters gitti. çık
                        activity?.showToast(R.string.error)
                        discardConfirmed = true
                        goBack()
                        return@observe
                    }
                    //bitmap artık hazır magic bitmap uygulanabilir
                    binding.editView.setImgBitmap(viewState.bitmap)
                }
                else -> {}
            }
        }

        getBitmapViewModel().saveState.observe(viewLifecycleOwner) { editFragmentSaveStatus ->
            binding.option = ArtisanFragmentSaveViewState(editFragmentSaveStatus)
            binding.executePendingBindings()

            //check whether it is success
            val saveSuccessStatus = editFragmentSaveStatus as? EditFragmentSaveStatus.Success ?: run {
                //check whether it is error
                (editFragmentSaveStatus as? EditFragmentSaveStatus.Error)?.let {
                    getBitmapViewModel().saveState.value = EditFragmentSaveStatus.Idle
                    activity?.showToast(R.string.error)
                    return@observe
                }
                return@observe
            }
            getBitmapViewModel().saveState.value = EditFragmentSaveStatus.Idle

            eventProvider.logItemEvent(null, "edit_screen_apply_clicked")

            val isPhotoCropped = binding.editView.croppedRect.width() != binding.editView.sourceRect.width()
                || binding.editView.croppedRect.height() != binding.editView.sourceRect.height()

            val artisanShareFragmentData = ArtisanShareFragmentData(
                saveSuccessStatus.savedPath,
                saveSuccessStatus.width,
                saveSuccessStatus.height,
                binding.seekBar.progress,
                isPhotoCropped
            )

            val shareFragment = ArtisanShareFragment()
            shareFragment.arguments = Bundle().apply {
                putParcelable("KEY_BUNDLE_SHARE_FRAGMENT_DATA", artisanShareFragmentData)
            }
            shareFragment.onDismissCallback = {
                updateProStatus()
            }
            pushFragment(shareFragment)
        }


        val application = requireActivity().application

        val viewModelFactory = ArtisanEditViewModelFactory(
            application,
            cachePrefix,
            fragmentBundle,
            eventProvider,
            artisanFaceDetection
        )

        editViewModel = ViewModelProvider(this, viewModelFactory).get(ArtisanEditViewModel::class.java)


        val mainActivityViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(PromoteViewModel::class.java)
        mainActivityViewModel.setPromoteState(PromoteState.IDLE)

        purchaseViewModel = mainActivityViewModel
        mainActivityViewModel.purchaseResultView.observe(viewLifecycleOwner, { purchaseResult ->

            if (purchaseResult?.isPurchasedNow == true) {
                if (getCurrentFragment() is ArtisanEditFragment) {
                    purchaseViewModel?.resetPurchaseResult()
                    updateProStatus(purchaseResult.extraLaunchInfoForEventName)
                }
            }
        })

        mainActivityViewModel.promoteStateView.observe(viewLifecycleOwner, {
            if (it == PromoteState.PROMOTE_PURCHASE_CLOSED) {
                purchaseViewModel?.setPromoteState(PromoteState.IDLE)
            }
        })

        //setup free/pro mode
        context?.let {
            binding.editView.setIsAppPro(NetworkUtils.isPremium(it.applicationContext))
        }

        editViewModel!!.apply {

            //observe fragment model
            itemsStateLive.observe(viewLifecycleOwner) { itemsViewState ->
                if (itemsViewState == null) {
                    return@observe
                }

                //setup selection view
                val selectionView = binding.artisanSelectionView
                val styleAdapter = selectionView.adapter
                styleAdapter.items.clear()
                styleAdapter.items.addAll(itemsViewState.itemList)
                styleAdapter.notifyDataSetChanged()

                val recyclerView = selectionView.binding.recyclerView
                if (itemsViewState.changedPosition != -1) {
                    recyclerView.scrollToPosition(itemsViewState.changedPosition)
                } else if (itemsViewState.itemList.isNotEmpty()) {
                    recyclerView.scrollToPosition(0)
                }
            }

            resultStateLive.observe(viewLifecycleOwner) { item ->
                binding.seekBar.progress = 255
                binding.editView.setMagicBitmap(item.magicBitmapResponse.bitmap)
            }

            selectionChangeLive.observe(viewLifecycleOwner) { selectionChange ->
                if (selectionChange == null) {
                    return@observe
                }

                val selectionView = binding.artisanSelectionView
                val styleAdapter = selectionView.adapter
                styleAdapter.items.clear()
                styleAdapter.items.addAll(selectionChange.itemList)
                if (selectionChange.prevIndex != -1) {
                    styleAdapter.notifyItemChanged(selectionChange.prevIndex)
                }
                if (selectionChange.currIndex != -1) {
                    styleAdapter.notifyItemChanged(selectionChange.currIndex)
                }

                if (selectionChange.scrollToPosition && selectionChange.currIndex != -1) {
                    selectionView.binding.recyclerView.smoothScrollToPosition(selectionChange.currIndex)
                }
            }

            styleState.observe(viewLifecycleOwner) { iviewState ->
                if (iviewState == null) {
                    return@observe
                }

                //set viewstate
                binding.tool = iviewState
                binding.executePendingBindings()

                //when the state is error
                val failure = iviewState.magicBitmapResponse as? MagicResult.Failure ?: return@observe
                val error = failure.error

                val messageResId = when {
                    error is WrongDateTimeError -> {
                        R.string.sketch_datetime_adjust
                    }
                    error is UnknownHostException -> {
                        R.string.no_network_dialog_title
                    }
                    else -> {
                        R.string.unknown_error
                    }
                }

                activity?.showToast(messageResId)
            }
        }

        if (savedInstanceState == null) {
            return
        }

        // reattach listeners to a child fragment restored after recreation
        when (val currentFragment = getCurrentFragment()) {
            is ArtisanShareFragment -> {
                currentFragment.onDismissCallback = {
                    updateProStatus()
                }
            }
            is ImageCropRectFragment -> {
                setCropFragmentListeners(currentFragment)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        editViewModel?.let {
            outState.putParcelable("KEY_EDIT_SAVED_STATE", it.fragmentBundle)
        }
        outState.putLong("KEY_CACHE_PREFIX", editViewModel?.magicRepository?.fileCache?.version ?: 0L)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBox.flush()

        ActionBottomSheetDialog.ActionBottomSheetLauncher.registerResultListener(
            "ArtisanEditFragmentExitDialog",
            childFragmentManager,
            viewLifecycleOwner
        ) { actionBottomSheetResult ->
            if (actionBottomSheetResult == ActionBottomSheetResult.PrimaryBtnClick) {
                eventProvider.logItemEvent(createBundle("action", "ok"), "edit_screen_discard_message")
                activity?.let {
                    AdDisplayHelper.showAd(it)
                }
                discardConfirmed = true
                goBack()
            } else if (actionBottomSheetResult == ActionBottomSheetResult.SecondaryBtnClick) {
                eventProvider.logItemEvent(createBundle("action", "no"), "edit_screen_discard_message")
            }
        }

        binding.editView.onFiligranRemoveButtonClicked = {
            openPaywall(PurchaseFragmentBundle(PurchaseLaunchOrigin.EditFiligranClose(), null))
        }

        val itemClickedListener: (Int, StyleItemViewState) -> Unit = itemClicked@{ index, itemViewState ->
            eventProvider.apply {
                itemId = itemViewState.editStyle.id
                isItemPro = itemViewState.editStyle.availableType == AvailableType.PRO

                logItemEvent(null, "edit_item_clicked")
            }

            val isAppFree = itemViewState.editStyle.availableType == AvailableType.FREE
            if (!isAppFree) {
                val isAppPro = context?.applicationContext?.let {
                    NetworkUtils.isPremium(it)
                } ?: false

                if (!isAppPro) {
                    openPaywall(
                        PurchaseFragmentBundle(
                            PurchaseLaunchOrigin.EditProItem(),
                            itemViewState.editStyle.styleId
                        )
                    )
                    return@itemClicked
                }
            }

            editViewModel?.selectStyle(index, itemViewState)
        }
        val itemClickListeners = binding.artisanSelectionView.itemClickListeners
        if (!itemClickListeners.contains(itemClickedListener)) {
            itemClickListeners.add(itemClickedListener)
        }

        binding.imageViewLeft.setOnClickListener(ArtisanClickListener(this, 0))

        binding.imageViewCenter.setOnClickListener(ArtisanEditClickListener(this, 0))
        binding.container.setOnClickListener(ArtisanSaveClickListener(this, 0))

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.editView.setMagicAlpha(progress)

                // move the indicator above the thumb and show the percentage
                val indicatorView = binding.seekBarTopIndicatorView
                val measuredWidth = seekBar?.measuredWidth ?: 0
                val thumbOffset = indicatorView.thumbOffset
                val trackWidth = measuredWidth - thumbOffset * 2
                val max = seekBar?.max ?: 0
                val progressX = trackWidth * progress.toFloat() / max
                val indicatorBinding = indicatorView.binding
                indicatorBinding.textViewProgress.text =
                    (100 * progress.toFloat() / (seekBar?.max ?: 1)).toInt().toString()
                val indicatorLayout = indicatorBinding.indicatorLayout
                val layoutParams = indicatorLayout.layoutParams
                val indicatorOffset = indicatorView.indicatorOffset
                when (indicatorView.layoutDirection) {
                    View.LAYOUT_DIRECTION_LTR -> (layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                        progressX.toInt() + (thumbOffset / 2.0f).toInt() - indicatorOffset
                    View.LAYOUT_DIRECTION_RTL -> (layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
                        progressX.toInt() + (thumbOffset / 2.0f).toInt() - indicatorOffset
                }
                indicatorLayout.layoutParams = layoutParams
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                binding.seekBarTopIndicatorView.binding.indicatorLayout.animate().alpha(1.0f).setDuration(300L).start()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.seekBarTopIndicatorView.binding.indicatorLayout.animate().alpha(0.0f).setDuration(300L).start()
            }
        })
        binding.imageViewRight.setOnClickListener(ArtisanCropClickListener(this, 0))
    }

    internal fun setCropFragmentListeners(cropFragment: ImageCropRectFragment) {
        cropFragment.onCancelClicked = {
            eventProvider.logItemEvent(
                Bundle().apply { putString("button", "cancel_button") },
                "crop_back_clicked"
            )
            goBack()
        }
        cropFragment.onApplyClicked = { cropResult ->
            val isChanged = binding.editView.croppedRect != cropResult.cropRect
            eventProvider.logItemEvent(
                Bundle().apply { putBoolean("is_changed", isChanged) },
                "crop_applied"
            )
            goBack()
            binding.editView.doOnLayout {
                binding.editView.setCropRect(cropResult.cropRect)
            }
        }
        cropFragment.onBackClicked = {
            eventProvider.logItemEvent(
                Bundle().apply { putString("button", "cancel_button") },
                "crop_back_clicked"
            )
            goBack()
        }
    }

    private fun updateProStatus(sku: String? = null) {
        editViewModel?.let { viewModel ->
            sku?.let { purchaseSku ->
                //update pro items state
                viewModel.getCurrentItems().forEachIndexed { index, itemViewState ->
                    if (itemViewState.editStyle.styleId == purchaseSku) {
                        viewModel.selectStyle(index, itemViewState)
                    }
                }
            }
        }

        context?.applicationContext?.let { applicationContext ->
            binding.editView.setIsAppPro(NetworkUtils.isPremium(applicationContext))
        }
    }

    override fun onBackPressed(): Boolean {
        if (discardConfirmed) {
            return true
        } else if (!exitDialogShown) {
            eventProvider.logItemEvent(
                createBundle(
                    "button",
                    "android_back_button"
                ), "edit_screen_back_clicked"
            )
        }
        exitDialogShown = false

        val actionBottomSheetDialog =
            ActionBottomSheetDialog.ActionBottomSheetLauncher.create(
                ActionBottomSheetData(
                    "ArtisanEditFragmentExitDialog",
                    R.string.commonlib_exit_dialog_title,
                    R.string.commonlib_exit_dialog_subtitle,
                    R.string.commonlib_exit_dialog_primary_btn,
                    true,
                    R.string.commonlib_exit_dialog_secondary_btn
                )
            )

        actionBottomSheetDialog.show(childFragmentManager, "ArtisanEditFragmentExitDialog")

        return false
    }

    companion object
}
