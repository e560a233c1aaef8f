/*
 * Container fragment that, on first creation only, reads ToonAppData from its arguments, logs a
 * processingOpen event and adds a ProcessingFragment carrying that data into its
 * toonAppFrgContainer slot.
 */
package com.elvalia.cartoonlib.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.elvalia.cartoonlib.R.layout as LayoutRes
import com.elvalia.cartoonlib.R.id as ResourceIds
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import net.elvalia.analyticslib.eventbox.EventBox

class ToonAppFragment : Fragment() {

    companion object {
        /**
         * The tag is the simple class name followed by the hash code, so two live instances of one
         * class usually get different tags.
         */
        fun fragmentTag(fragment: Fragment): String {
            return "${fragment.javaClass.simpleName}${fragment.hashCode()}"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(LayoutRes.fragment_toonapp, container, false) as FrameLayout
        // Lets the root hold focus in touch mode, so the requestFocus call below can take effect
        // right after inflation.
        root.isFocusableInTouchMode = true
        root.requestFocus()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the existing child itself, so adding
        // it again here would stack a duplicate.
        if (savedInstanceState == null) {

            // The !! makes this throw if the arguments have no ToonAppData under this key.
            val data = requireArguments().getParcelable<ToonAppData>("ToonAppFragmentBundle")!!

            EventBox.logEvent("processingOpen")

            val fragment = createProcessingFragmentFragment(data)

            childFragmentManager
                .beginTransaction()
                .add(
                    ResourceIds.toonAppFrgContainer,
                    fragment,
                    fragmentTag(fragment)
                ).commitAllowingStateLoss()
        }
    }

    /**
     * Passes the same data on under the key the child reads, ProcessingFragmentBundle.
     */
    private fun createProcessingFragmentFragment(data: Parcelable): ProcessingFragment {
        return ProcessingFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ProcessingFragmentBundle", data)
            }
        }
    }
}
