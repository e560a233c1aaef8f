/*
 * Shows one split keyboard page with two lists, a grid of items and a list of color items, both
 * filled from the parent fragment's EditViewModel. A SplitPageConfig in the arguments gives the
 * category id and the grid's column count. Grid taps go to onItemClick and color taps go to
 * onSplitColorClick, and each SplitPageItems emission for the category refreshes both adapters
 * together.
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
import com.elvalia.cartoonlib.ui.edit.EditViewModel
import com.elvalia.cartoonlib.R.layout as LayoutRes
import edititems.ColorItemViewState
import edititems.KeyboardItemAdapter
import databinding.SplitPageBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SplitPageFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SplitPageBinding.bind(
            inflater.inflate(
                LayoutRes.cartoonlib_fragment_split_page,
                container,
                false
            )
        ).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = SplitPageBinding.bind(view)

        // Scoping the ViewModel to the parent fragment makes this page share one EditViewModel
        // with the fragment that hosts it, and this call throws if there is no parent fragment.
        val model = ViewModelProvider(requireParentFragment())[EditViewModel::class.java]

        // Throws if the bundle has no SplitPageConfig under this key.
        val arguments = requireArguments().getParcelable<SplitPageConfig>("SplitPageFragmentBundle")!!

        val splitTopAdapter = KeyboardItemAdapter()
        val splitColorAdapter = KeyboardItemAdapter()

        binding.itemRecyclerView.apply {
            adapter = splitTopAdapter
            (layoutManager as GridLayoutManager).spanCount = arguments.columnCount
        }

        splitTopAdapter.onItemClick = { downloadItem ->
            model.onItemClick(downloadItem)
        }

        binding.colorRecyclerView.apply {
            adapter = splitColorAdapter
        }

        // The cast throws if the color list ever delivers an item that is not a
        // ColorItemViewState.
        splitColorAdapter.onItemClick = { downloadItem ->
            model.onSplitColorClick(downloadItem as ColorItemViewState)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A null flow means nothing is ever collected, and collectLatest cancels an unfinished
            // update once a newer emission arrives.
            model.getPageItemsFlowByCategoryId<SplitPageItems>(arguments.categoryId)?.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            )?.collectLatest { splitPageItems ->
                splitTopAdapter.submitItems(splitPageItems.items)
                splitColorAdapter.submitItems(splitPageItems.colorItems)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
