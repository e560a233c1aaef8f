/*
 * Shows a hint card on the eraser screen that is visible only while the edit type is Crctr, and
 * reports taps on its buttons through onClick. The host passes an InfoState to setState. setState
 * picks the background, elevation and paddings from the button state and loads the animated GIF
 * the first time it is needed. It then toggles the GIF and each button so that at most one action
 * button is visible. Apart from the callback, the only state the view keeps is whether the GIF has
 * been loaded.
 */
package com.elvalia.cartoonlib.ui.eraser.view.infoview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.android.gms.internal.ads.tb2
import com.elvalia.cartoonlib.core.data.EditType

import kotlin.jvm.JvmOverloads

import cartoonlib.R

import databinding.CartoonlibEraserInfoViewBinding

class EraserInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The layout is inflated without being attached so the binding can wrap it, and addView then
     * puts it inside this ConstraintLayout. Without that call the card would never be displayed.
     */
    private val binding = CartoonlibEraserInfoViewBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.cartoonlib_eraser_info_view,
            this,
            false
        ).also {
            addView(it)
        }
    )

    /**
     * Guards the Glide load so the GIF is requested only once, however often setState runs.
     */
    private var gifLoaded = false

    /**
     * The listeners read onClick when a tap happens, not when they are set up. A callback assigned
     * after construction is therefore still used, and taps while it is null do nothing.
     */
    init {
        binding.btnShowTip.setOnClickListener {
            onClick?.invoke(InfoButtonState.ShowTip)
        }
        binding.btnGotIt.setOnClickListener {
            onClick?.invoke(InfoButtonState.GotIt)
        }
        // Both got-it buttons report the same GotIt state; which of them is visible is decided in
        // setState.
        binding.btnImgGotIt.setOnClickListener {
            onClick?.invoke(InfoButtonState.GotIt)
        }
        binding.btnHideTip.setOnClickListener {
            onClick?.invoke(InfoButtonState.HideTip)
        }
    }

    var onClick: ((InfoButtonState) -> Unit)? = null

    fun setState(state: InfoState) {
        // Any edit type other than Crctr hides the whole card, but the styling below is still
        // applied.
        visibility = if (state.editType == EditType.Crctr) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The GIF is loaded lazily, on the first state with Crctr, so it is never loaded for other
        // edit types.
        if (state.editType == EditType.Crctr && !gifLoaded) {
            Glide.with(this).asGif().load(R.raw.eraser_head).into(binding.imgGif)
            gifLoaded = true
        }
        when (state.buttonState) {
            // A null button state gets the same secondary styling as GotIt. However, the
            // visibility checks below match no button for null, so the card shows neither the GIF
            // nor any button.
            InfoButtonState.GotIt, null -> {
                binding.rootInfoView.setBackgroundResource(R.drawable.cartoonlib_eraser_info_secondary_bg)
                translationZ =
                    resources.getDimensionPixelSize(R.dimen.otherCardZIndex).toFloat()
                binding.rootInfoView.setPadding(
                    binding.rootInfoView.paddingLeft,
                    resources.getDimensionPixelSize(R.dimen.pathInfoPaddingVerticalOpen),
                    binding.rootInfoView.paddingRight,
                    resources.getDimensionPixelSize(R.dimen.pathInfoPaddingVerticalOpen)
                )
                binding.tvTitle.setPadding(
                    binding.tvTitle.paddingLeft,
                    resources.getDimensionPixelSize(R.dimen.pathInfoTitleTopPaddingOpen),
                    binding.tvTitle.paddingRight,
                    binding.tvTitle.paddingBottom
                )
            }
            // ShowTip is the only state with the primary background and the firstSeenCardZIndex
            // elevation.
            InfoButtonState.ShowTip -> {
                binding.rootInfoView.setBackgroundResource(R.drawable.cartoonlib_eraser_info_primary_bg)
                translationZ =
                    resources.getDimensionPixelSize(R.dimen.firstSeenCardZIndex).toFloat()
                binding.rootInfoView.setPadding(
                    binding.rootInfoView.paddingLeft,
                    resources.getDimensionPixelSize(R.dimen.pathInfoPaddingVerticalOpen),
                    binding.rootInfoView.paddingRight,
                    resources.getDimensionPixelSize(R.dimen.pathInfoPaddingVerticalOpen)
                )
                binding.tvTitle.setPadding(
                    binding.tvTitle.paddingLeft,
                    resources.getDimensionPixelSize(R.dimen.pathInfoTitleTopPaddingOpen),
                    binding.tvTitle.paddingRight,
                    binding.tvTitle.paddingBottom
                )
            }
            // HideTip uses the close paddings for both the card and the title, so the card is more
            // compact than in the open states.
            InfoButtonState.HideTip -> {
                binding.rootInfoView.setBackgroundResource(R.drawable.cartoonlib_eraser_info_secondary_bg)
                translationZ =
                    resources.getDimensionPixelSize(R.dimen.otherCardZIndex).toFloat()
                binding.rootInfoView.setPadding(
                    binding.rootInfoView.paddingLeft,
                    resources.getDimensionPixelSize(R.dimen.pathInfoPaddingVerticalClose),
                    binding.rootInfoView.paddingRight,
                    resources.getDimensionPixelSize(R.dimen.pathInfoPaddingVerticalClose)
                )
                binding.tvTitle.setPadding(
                    binding.tvTitle.paddingLeft,
                    resources.getDimensionPixelSize(R.dimen.pathInfoTitleTopPaddingClose),
                    binding.tvTitle.paddingRight,
                    binding.tvTitle.paddingBottom
                )
            }

        }
        // The GIF is shown for GotIt and HideTip only, so it is hidden while the show-tip button
        // is offered.
        binding.imgGif.visibility =
            if (state.editType == EditType.Crctr &&
                (state.buttonState == InfoButtonState.GotIt || state.buttonState == InfoButtonState.HideTip)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.btnShowTip.visibility =
            if (state.editType == EditType.Crctr &&
                state.buttonState == InfoButtonState.ShowTip
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.btnHideTip.visibility =
            if (state.editType == EditType.Crctr &&
                state.buttonState == InfoButtonState.HideTip
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The boolean from tb2.b() picks exactly one of the two got-it buttons. For example, with
        // Crctr, GotIt and a true result, btnImgGotIt is visible, btnGotIt is gone, and the GIF is
        // also visible.
        binding.btnGotIt.visibility =
            if (state.editType == EditType.Crctr &&
                state.buttonState == InfoButtonState.GotIt &&
                !tb2.b()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.btnImgGotIt.visibility =
            if (state.editType == EditType.Crctr &&
                state.buttonState == InfoButtonState.GotIt &&
                tb2.b()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
