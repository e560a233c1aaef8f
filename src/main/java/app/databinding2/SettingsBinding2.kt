package app.databinding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.k_2
import app.network.NetworkUtils
import app.util.ProgressTint
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsUtils
import com.google.android.material.imageview.ShapeableImageView
import databindinglib.BindingIds

/**
 * Binds the views at fixed slots of the bindings array. Slots 1 to 3 and 6 to 11 are cast directly
 * and must be present.
 */
class SettingsBinding2 private constructor(
    view: View,
    bindings: Array<out Any?>
) : SettingsBinding(
    view,
    bindings[3] as LinearLayout,
    bindings[6] as AppCompatImageView,
    bindings[1] as ShapeableImageView,
    bindings[10] as LinearLayout,
    bindings[8] as LinearLayout,
    bindings[2] as LinearLayout,
    bindings[7] as LinearLayout,
    bindings[9] as LinearLayout,
    bindings[11] as FrameLayout
) {
    /**
     * Slot 11 is the highest index read, so the count passed here has to stay above it.
     */
    constructor(view: View) : this(view, k_2.h(view, 12, viewIndexMap))

    var dirtyFlags: Long = -1

    val loadingProgress: ProgressBar

    override fun f() = synchronized(this) {
        dirtyFlags != 0L
    }

    override fun c() {
        var dirtyLocal: Long = 0L

        synchronized(this) {
            dirtyLocal = dirtyFlags
            dirtyFlags = 0L
        }

        val calculatedTint:Int
        val calculatedTint0:Int
        val settings: SettingsUtils? = this.settingsState

        // Bit 1 means settingsState changed and bit 2 means the first pass. Mask 3 is both.
        val flagsMask = dirtyLocal and 3L
        if(flagsMask !=0L)
        {
            // The settings content is not read. A non-null value only makes both rows follow
            // connectivity.
            if(settings != null)
            {
                val context = d.context
                calculatedTint = if (NetworkUtils.isOffline(context)) View.GONE else View.VISIBLE

                val context0= d.context
                calculatedTint0 = if (NetworkUtils.isOffline(context0)) View.GONE else View.VISIBLE

            }
            else
            {
                // A null state gives 0, which is View.VISIBLE, for both rows.
                calculatedTint = 0
                calculatedTint0 = 0
            }
        }
        else
        {
            calculatedTint = 0
            calculatedTint0 = 0
        }

        if (flagsMask != 0L) {
            settingsContainer.visibility = calculatedTint;
        }
        if (flagsMask != 0L) {
            rowBottom.visibility = calculatedTint0;
        }

        // Only init sets bit 2, so the corner radius and the tint are applied once.
        if ((dirtyLocal and 2L) != 0L) {
            // getDimension returns pixels as a float, already scaled for the screen density.
            val radius =
                avatarImage.resources.getDimension(R.dimen.settingsCoverCornerRadius)
            avatarImage.apply {
                shapeAppearanceModel = f7.o_2.a_2(shapeAppearanceModel).apply {
                    b(radius)
                }.let {
                    f7.o_2(it)
                }
            }

            ProgressTint.tint(loadingProgress, k_2.e(R.color.white, loadingProgress))
        }

    }

    override fun setSettingsState(state: SettingsUtils?) {
        this.settingsState = state
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(8)
        i()
    }

    companion object {
        val viewIndexMap = SparseIntArray().apply {
            put(R.id_2.layoutShare,7)
            put(R.id_2.imageViewBack,6)
            put(R.id_2.appBarLayout, 5)
            put(R.id_2.layoutRate, 8)
            put(R.id_2.layoutTermsOfUse, 9)
            put(R.id_2.loadingContainer,11)
            put(R.id_2.layoutPolicy, 10)

        }
    }

    init {
        settingsContainer.apply {
            this.tag = null
        }

        avatarImage.apply {
            this.tag = null
        }

        rowBottom.apply {
            this.tag = null
        }

        val temp3 = bindings[0] as RelativeLayout
        temp3.apply {
            this.tag = null
        }

        loadingProgress = bindings[4] as ProgressBar
        loadingProgress.apply {
            this.tag = null
        }

        view.setTag(BindingIds.dataBinding, this)

        synchronized(this) {
            // The first pass covers both masks, because bit 2 is inside mask 3.
            dirtyFlags = 0x2L
        }

        i()
    }



}
