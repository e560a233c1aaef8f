/*
 * Binds a RateStarViewState to the rating dialog's views: five stars, an emoji, an info text and
 * the rate button. Construction collects the views through mapBindings, clears their tags, marks
 * everything dirty and requests a rebind. setState stores the new state, sets the dirty bit and
 * schedules a rebind. executeBindings then takes and clears the dirty flags under the lock. It
 * derives drawable ids, strings, alpha and clickability from state.clickIndex and writes them to
 * the views. dirtyFlags is the only state shared across threads, and every access to it holds the
 * lock on this.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.dialogslib.R.drawable as DrawableIds
import com.elvalia.dialogslib.R.id as ViewIds
import com.elvalia.dialogslib.R.string as ResourceStrings
import com.elvalia.dialogslib.rate.noreward.RateStarViewState

/**
 * Each superclass argument is the view cast from its binding slot; slots 0, 9 and 10 are not
 * passed up, and slot 0 becomes rootLayout in init.
 */
class RateDialogBinding private constructor(view: View, bindings: Array<Any?>) : RateBinding(
    view,
    bindings[8] as AppCompatButton,
    bindings[1] as AppCompatImageView,
    bindings[3] as AppCompatImageView,
    bindings[4] as AppCompatImageView,
    bindings[5] as AppCompatImageView,
    bindings[6] as AppCompatImageView,
    bindings[7] as AppCompatImageView,
    bindings[2] as AppCompatTextView,
    bindings[11] as AppCompatImageView,
    bindings[12] as AppCompatTextView,
    bindings[13] as AppCompatTextView,
    bindings[14] as AppCompatButton
) {

    // Bit 0: state changed, bit 1: rebind everything.
    var dirtyFlags = -1L

    /**
     * Assigned in init from binding slot 0.
     */
    val rootLayout: FrameLayout

    /**
     * Fifteen binding slots: indices 0 to 8 come from tagged views, and 9 to 14 are found by the
     * ids in sViewsWithIds.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 15, null, sViewsWithIds))

    /**
     * Clears the tags on the views taken from tagged slots, then setRootTag tags the root with
     * this binding.
     */
    init {
        btnRate.tag = null
        imgEmoji.tag = null
        imgStar1.tag = null
        imgStar2.tag = null
        imgStar3.tag = null
        imgStar4.tag = null
        imgStar5.tag = null
        rootLayout = bindings[0] as FrameLayout
        rootLayout.tag = null
        tvInfo.tag = null
        setRootTag(view)
        synchronized(this) {
            // Assigning 2 instead of OR-ing requests a full rebind; executeBindings tests both
            // bits through the mask 3.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    public override fun executeBindings() {
        // Reading and zeroing under the lock means a setState racing with this pass sets fresh
        // bits for a later pass rather than being lost.
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val state = this.state
        // Any of bits 0 or 1 triggers writing the views; the initial -1 and the value 2 both
        // qualify.
        val changed = dirtyFlags and 3L
        var clickable = false
        val star2Res: Int
        val buttonText: String?
        val infoText: String?
        val alpha: Float
        val star1Res: Int
        val star5Res: Int
        val star4Res: Int
        val emojiRes: Int
        val star3Res: Int
        // With no state, the else branch writes zero resource ids, null texts, alpha 0 and a
        // disabled button.
        if (changed != 0L && state != null) {
            // Stars fill cumulatively: star N is filled when clickIndex >= N - 1. For example,
            // index 2 fills stars 1 to 3 and leaves 4 and 5 empty.
            star2Res = if (1 <= state.clickIndex) DrawableIds.dialogslib_ic_filled_star else DrawableIds.dialogslib_ic_empty_star
            val context = root.context
            // Only clickIndex 4, the fifth star, switches the button to its five-star text.
            buttonText = if (state.clickIndex == 4) {
                context.getString(ResourceStrings.dialogslib_rate_btn_5_star_text)
            } else {
                context.getString(ResourceStrings.dialogslib_rate_btn_default_text)
            }
            val infoContext = root.context
            // Indexes 0 to 2 share one text; for example 3 picks the four-star text, and -1 or any
            // other value picks the default.
            infoText = when (state.clickIndex) {
                0, 1, 2 -> infoContext.getString(ResourceStrings.dialogslib_rate_1_2_3_star_info_text)
                3 -> infoContext.getString(ResourceStrings.dialogslib_rate_4_star_info_text)
                4 -> infoContext.getString(ResourceStrings.dialogslib_rate_5_star_info_text)
                else -> infoContext.getString(ResourceStrings.dialogslib_rate_default_info_text)
            }
            val rating = state.clickIndex
            // -1 means no star chosen: the button is dimmed to 0.3 and stays unclickable, while
            // any other index gives alpha 1.0 and enables it.
            alpha = if (rating == -1) 0.3f else 1.0f
            star1Res = if (rating >= 0) DrawableIds.dialogslib_ic_filled_star else DrawableIds.dialogslib_ic_empty_star
            star5Res = if (4 <= rating) DrawableIds.dialogslib_ic_filled_star else DrawableIds.dialogslib_ic_empty_star
            if (rating != -1) {
                clickable = true
            }
            star4Res = if (3 <= rating) DrawableIds.dialogslib_ic_filled_star else DrawableIds.dialogslib_ic_empty_star
            // Emoji follows the same index, 0 to 4 mapping to the one- to five-star emoji and
            // anything else to the default.
            emojiRes = when (rating) {
                0 -> DrawableIds.dialogslib_rate_1_star_emoji
                1 -> DrawableIds.dialogslib_rate_2_star_emoji
                2 -> DrawableIds.dialogslib_rate_3_star_emoji
                3 -> DrawableIds.dialogslib_rate_4_star_emoji
                4 -> DrawableIds.dialogslib_rate_5_star_emoji
                else -> DrawableIds.dialogslib_rate_default_emoji
            }
            star3Res = if (2 <= rating) DrawableIds.dialogslib_ic_filled_star else DrawableIds.dialogslib_ic_empty_star
        } else {
            buttonText = null
            alpha = 0.0f
            star2Res = 0
            emojiRes = 0
            star3Res = 0
            star4Res = 0
            star1Res = 0
            star5Res = 0
            infoText = null
        }
        if (changed != 0L) {
            // Alpha is written only when the build SDK is 11 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                btnRate.alpha = alpha
            }
            btnRate.isClickable = clickable
            // Enabled and clickable always take the same value.
            btnRate.isEnabled = clickable
            TextViewBindingAdapter.setText(btnRate, buttonText)
            imgEmoji.setImageResource(emojiRes)
            imgStar1.setImageResource(star1Res)
            imgStar2.setImageResource(star2Res)
            imgStar3.setImageResource(star3Res)
            imgStar4.setImageResource(star4Res)
            imgStar5.setImageResource(star5Res)
            TextViewBindingAdapter.setText(tvInfo, infoText)
        }
    }

    /**
     * Overwrites the flags with 2 to force a full rebind of all views.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Accepts no variable id, so state can be supplied only through setState.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * No observable fields are tracked, so field changes never mark the binding dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * True whenever either dirty bit is still set.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * The state is assigned before the lock and the bit is set inside it, so the next
     * executeBindings reads this state.
     */
    override fun setState(state: RateStarViewState?) {
        this.state = state
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(6)
        requestRebind()
    }

    /**
     * Maps view ids to binding slots 9 to 14 for the public constructor's mapBindings call.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(ViewIds.imgStarCorner, 9)
            sViewsWithIds.put(ViewIds.spaceBottom, 10)
            sViewsWithIds.put(ViewIds.imgClose, 11)
            sViewsWithIds.put(ViewIds.tvLater, 12)
            sViewsWithIds.put(ViewIds.tvNoThanks, 13)
            sViewsWithIds.put(ViewIds.btnSubmit, 14)
        }
    }
}
