/*
 * Shows the eraser tip in a wide dialog. onCreate picks the dialog style before any view exists.
 * onCreateView then inflates the eraser info layout, hides the buttons this dialog does not use,
 * starts the looping eraser GIF and wires the "Got it" button.
 */
package com.elvalia.cartoonlib.ui.eraser.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareClickHandler
import cartoonlib.R
import com.bumptech.glide.Glide
import databinding.CartoonlibEraserInfoViewBinding

/**
 * The eraser's tip, opened from the toolbar's info button: the title and the erasing GIF, closed
 * by "Got it".
 */
class EraserInfoDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.ToonAppWideDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CartoonlibEraserInfoViewBinding.inflate(inflater, container, false)
        // GONE, not INVISIBLE, so the three unused buttons take no space in the layout.
        binding.btnShowTip.visibility = View.GONE
        binding.btnHideTip.visibility = View.GONE
        binding.btnImgGotIt.visibility = View.GONE
        // Glide.with(this) ties the GIF load to this fragment's lifecycle, so playback stops when
        // the dialog is destroyed.
        Glide.with(this).asGif().load(R.raw.eraser_head).into(binding.imgGif)
        binding.btnGotIt.setOnClickListener(ArtisanShareClickHandler(this, 2))
        return binding.root
    }
}
