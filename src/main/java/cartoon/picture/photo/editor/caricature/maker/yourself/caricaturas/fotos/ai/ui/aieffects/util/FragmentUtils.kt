/*
 * Swaps screens inside the containerAiEffects view through fragment transactions, each tagged with
 * a fresh random UUID.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R

import java.util.UUID

object FragmentUtils {
    fun addFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
    ) {
        val tag = UUID.randomUUID().toString()
        // Hides the newest fragment if it is visible, then adds the new one and records the
        // transaction on the back stack under its tag, so Back removes it and shows the hidden one
        // again.
        fragmentManager.fragments.lastOrNull()
            .let { last ->
                fragmentManager
                    .beginTransaction()
                    .apply {
                        if (last != null && last.isAdded && !last.isHidden) {
                            hide(last)
                        }
                    }
            }
            .add(R.id.containerAiEffects, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    fun replaceFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
    ) {
        val tag = UUID.randomUUID().toString()
        // Replacement skips the back stack, so Back cannot return to the removed fragment.
        fragmentManager
            .beginTransaction()
            .replace(R.id.containerAiEffects, fragment, tag)
            .commitAllowingStateLoss()
    }
}
