/*
 * Forwards a screenshot tap to the callback, using the holder's current adapter position.
 */
package com.elvalia.dialogslib.lanvitec.ui.main

import android.view.View

class SSItemClickListener(
    val clickCallback: ((Int) -> Unit)?,
    val holder: SSAdapter.SSViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        clickCallback?.invoke(holder.bindingAdapterPosition)
    }
}
