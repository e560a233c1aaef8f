package com.elvalia.paywalllib.paywalls.socialproof

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/**
 * When a scroll of the review list comes to rest on another review than the last one reported,
 * currentPosition takes its position and onStateChanged gets it.
 */
internal class ReviewScrollListener(
    private val linearLayoutManager: LinearLayoutManager,
    private val currentPosition: Ref.IntRef,
    private val onStateChanged: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION && position != currentPosition.element) {
            currentPosition.element = position
            onStateChanged(position)
        }
    }
}
