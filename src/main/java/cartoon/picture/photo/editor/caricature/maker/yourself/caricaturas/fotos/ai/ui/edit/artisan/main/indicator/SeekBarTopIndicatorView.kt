/*
 * Inflates a data-bound indicator layout into this RelativeLayout and exposes its binding, along
 * with two pixel offsets read from dimension resources, so callers can position the indicator
 * above a seek bar thumb.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil

import databinding.ViewSeekbarTopIndicatorBinding

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R

class SeekBarTopIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Because attachToRoot is true, the inflated views become children of this view during
     * construction.
     */
    val binding = DataBindingUtil.inflate<ViewSeekbarTopIndicatorBinding>(
        LayoutInflater.from(context), R.layout.view_seekbar_top_indicator, this, true
    )

    val thumbOffset = resources.getDimensionPixelSize(R.dimen.paddingInsetSeekbar)
    val indicatorOffset =
        resources.getDimensionPixelSize(R.dimen.seekbarIndicatorMarginExtra)
}
