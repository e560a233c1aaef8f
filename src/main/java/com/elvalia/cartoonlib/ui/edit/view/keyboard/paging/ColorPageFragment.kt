/*
 * Shows one color page of the edit keyboard as a grid. It reads a ColorPageConfig from its
 * arguments to set the column count. It then collects that category's ColorPageItems from the
 * parent fragment's EditViewModel into a KeyboardItemAdapter while the view lifecycle is at least
 * CREATED, and forwards item clicks back to the same ViewModel.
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
import databinding.ColorPageFragmentBinding
import edititems.KeyboardItemAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.elvalia.cartoonlib.R.layout as LayoutRes

class ColorPageFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LayoutRes.cartoonlib_fragment_color_page, container, false)
            ?: throw NullPointerException("rootView")
        // The layout's root is itself the RecyclerView, so it fills both binding fields.
        val recyclerView = rootView as RecyclerView
        return ColorPageFragmentBinding(recyclerView, recyclerView).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ColorPageFragmentBinding(view as RecyclerView, view)
        val recyclerViewAdapter = KeyboardItemAdapter()
        binding.recyclerViewPage.adapter = recyclerViewAdapter

        // The arguments must hold this config under this key and the layout must use a
        // GridLayoutManager; otherwise the non-null assertion or the cast throws.
        requireArguments().getParcelable<ColorPageConfig>("ColorPageFragmentBundle")!!.also {
            (binding.recyclerViewPage.layoutManager as GridLayoutManager).spanCount =
                it.columnCount
        }.run {
            // Scoped to the parent fragment, so sibling pages share one EditViewModel.
            val vmParent = ViewModelProvider(requireParentFragment()).get(EditViewModel::class.java)

            viewLifecycleOwner.lifecycleScope.launch {
                // A null flow means nothing is collected; collectLatest drops an unfinished
                // submission when newer items arrive.
                vmParent.getPageItemsFlowByCategoryId<ColorPageItems>(this@run.categoryId)?.flowWithLifecycle(
                    viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED
                )?.collectLatest {
                    recyclerViewAdapter.submitItems(
                        it.items
                    )
                }
            }

            recyclerViewAdapter.onItemClick = vmParent::onItemClick
        }
    }
}
