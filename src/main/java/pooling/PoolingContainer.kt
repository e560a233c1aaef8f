/*
 * Walks a view and its descendants and calls the release listeners stored in each view's tag.
 */
package pooling

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

/**
 * Calls [PoolingContainerListener.onRelease] on all listeners held by this view and its
 * descendants, last registered first.
 */
public fun View.callPoolingContainerOnReleaseRecursively() {
    // allViews includes the receiver view itself as well as every descendant.
    allViews.forEach { childView: View ->
        val listeners =
            (
                childView.getTag(poolingContainerListenerHolderTagId) as? PoolingContainerListenerHolder
                    ?: PoolingContainerListenerHolder().also {
                        // A view with no holder gets an empty one attached, so nothing runs for
                        // that view.
                        childView.setTag(poolingContainerListenerHolderTagId, it)
                    }
                ).listeners
        // Runs the listeners in reverse, so the one registered last is released first.
        for (i in listeners.indices.reversed()) {
            listeners[i].onRelease()
        }
    }
}

/**
 * Tag key under which each view keeps its listener holder.
 */
private val poolingContainerListenerHolderTagId: Int =
    R.id.pooling_container_listener_holder_tag

private val isPoolingContainerTagId: Int = R.id.is_pooling_container_tag
