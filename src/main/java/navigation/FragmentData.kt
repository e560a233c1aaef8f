/*
 * Holds a fragment with its tag and an optional transition animation.
 */
package navigation

import androidx.fragment.app.Fragment

import com.trendyol.medusalib.navigator.transitionanimation.TransitionAnimationType

data class FragmentData(
    val fragment: Fragment,
    val fragmentTag: String,
    val transitionAnimation: TransitionAnimationType?
)
