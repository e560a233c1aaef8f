/*
 * Lazily inflates a fragment's data-binding layout on first property read, caching the binding so
 * later reads return the same instance.
 */
package app.ui.binding

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate<T : ViewDataBinding>(
    private val layoutId: Int,
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return if (binding == null) {
            val layoutInflater = thisRef.layoutInflater
            // The fragment's view, possibly null, serves only as the layout parent; passing false
            // leaves the inflated view unattached.
            val view = thisRef.view as ViewGroup?
            DataBindingUtil.inflate<T>(layoutInflater, layoutId, view, false).also { binding = it }
        } else {
            binding!!
        }
    }
}
