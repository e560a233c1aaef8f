/*
 * Shows one standard keyboard page as a single RecyclerView grid of a category's items from the
 * parent fragment's EditViewModel, and passes taps to its onItemClick. A StandardPageConfig in the
 * arguments gives the category id and the grid's column count.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cartoonlib.ui.edit.EditViewModel
import com.elvalia.cartoonlib.R.layout as LayoutRes
import edititems.KeyboardItemAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StandardPageFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout's root must be a RecyclerView, because onViewCreated casts the view back to
        // one.
        return inflater.inflate(
            LayoutRes.cartoonlib_fragment_standard_page,
            container,
            false
        ) as RecyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rv = (view as RecyclerView)
        val model = ViewModelProvider(requireParentFragment())[EditViewModel::class.java]
        val adapter = KeyboardItemAdapter()
        // Throws if no StandardPageConfig was stored under this key.
        val arguments = requireArguments().getParcelable<StandardPageConfig>("StandardPageFragmentBundle")!!
        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
        rv.setHasFixedSize(true)
        rv.adapter = adapter
        (rv.layoutManager as GridLayoutManager).spanCount = arguments.columnCount

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and stops when the view
            // is destroyed, and a null flow means no items are ever submitted.
            model.getPageItemsFlowByCategoryId<StandardPageItems>(arguments.categoryId)?.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            )?.collectLatest { items ->
                adapter.submitItems(items.items)
            }
        }

        adapter.onItemClick = { item ->
            model.onItemClick(item)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
