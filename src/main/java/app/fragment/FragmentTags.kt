/*
 * Builds a fragment tag as class name, "-_-", then the fragment's hash code.
 */
package app.fragment

import androidx.fragment.app.Fragment

class FragmentTags {
    fun buildTag(fragment: Fragment): String = fragment.javaClass.name + "-_-" + fragment.hashCode()
}
